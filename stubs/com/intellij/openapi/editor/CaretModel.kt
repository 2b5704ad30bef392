// Stand-in for the IDE platform's CaretModel: one caret offset.
package com.intellij.openapi.editor

/**
 * One caret only; the platform's model can hold several carets.
 */
class CaretModel(private val editor: Editor) {
  var offset: Int = 0
    private set

  /** The one caret. */
  val currentCaret: CaretModel get() = this

  fun moveToOffset(offset: Int) { this.offset = offset.coerceIn(0, editor.document.textLength) }

  fun moveToLogicalPosition(pos: LogicalPosition) = moveToOffset(editor.document.getLineStartOffset(pos.line) + pos.column)

  val logicalPosition: LogicalPosition
    get() {
      val line = editor.document.getLineNumber(offset)
      return LogicalPosition(line, offset - editor.document.getLineStartOffset(line))
    }
}
