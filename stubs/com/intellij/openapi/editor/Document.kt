// Stand-in for the IDE platform's Document: editable text.
package com.intellij.openapi.editor

open class Document(initialText: CharSequence) {
  private val buffer = StringBuilder(initialText)
  val text: String get() = buffer.toString()
  val charsSequence: CharSequence get() = buffer
  val immutableCharSequence: CharSequence get() = buffer.toString()
  val textLength: Int get() = buffer.length
  val lineCount: Int get() = buffer.count { it == '\n' } + 1
  var modificationStamp: Long = 0
    private set

  /**
   * A line past the end gives the text length here; the platform's document throws for it.
   */
  fun getLineStartOffset(line: Int): Int {
    var l = 0
    for (i in buffer.indices) { if (l == line) return i; if (buffer[i] == '\n') l++ }
    return if (l == line) buffer.length else buffer.length
  }

  fun getLineEndOffset(line: Int): Int = buffer.indexOf('\n', getLineStartOffset(line)).let { if (it < 0) buffer.length else it }
  fun getLineNumber(offset: Int): Int = (0 until offset.coerceAtMost(buffer.length)).count { buffer[it] == '\n' }
  fun insertString(offset: Int, s: CharSequence) { buffer.insert(offset, s); modificationStamp++ }
  fun deleteString(start: Int, end: Int) { buffer.delete(start, end); modificationStamp++ }
  fun replaceString(start: Int, end: Int, s: CharSequence) { buffer.replace(start, end, s.toString()); modificationStamp++ }
  fun setText(s: CharSequence) { buffer.setLength(0); buffer.append(s); modificationStamp++ }
}
