// Stand-in for the lessons framework's LessonSample: a sample text with caret positions.
package training.dsl

import com.intellij.openapi.util.TextRange


class LessonSample(val text: String, val positions: Map<Int, LessonSamplePosition>) {
  constructor(text: String, startOffset: Int) : this(text, mapOf(0 to LessonSamplePosition(0, startOffset)))

  val startOffset: Int get() = getPosition(0).startOffset
  val selection: Pair<Int, Int>? get() = getPosition(0).selection

  fun getPosition(id: Int): LessonSamplePosition = positions[id] ?: LessonSamplePosition(id, 0)

  fun substring(range: TextRange): String = range.substring(text)

  /** The sample with [inserted] (which may hold caret marks) put in at position [id]. */
  fun insertAtPosition(id: Int, inserted: String): LessonSample {
    val offset = getPosition(id).startOffset
    return parseLessonSample(text.substring(0, offset) + inserted + text.substring(offset))
  }
}
