// Stand-in for the lessons framework's caret position in a sample.
package training.dsl

class LessonSamplePosition(val id: Int, val startOffset: Int, val selection: Pair<Int, Int>? = null)
