// Stand-in for the IDE platform's editor: only the members the project calls.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project

interface Editor : com.intellij.openapi.util.UserDataHolder {
  val project: Project?
  val document: Document get() = throw UnsupportedOperationException("This editor has no document")
  val caretModel: CaretModel get() = throw UnsupportedOperationException("This editor has no caret")
  val contentComponent: javax.swing.JComponent get() = throw UnsupportedOperationException("This editor has no component")
  val lineHeight: Int get() = 16
  /** The stand-in's editors are never released. */
  val isDisposed: Boolean get() = false
  fun visualLineToY(visualLine: Int): Int = visualLine * lineHeight
  /** The stand-in folds nothing: a visual position is the logical one. */
  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)
  /** The position at a point of the editor's component (the stand-in's characters are 8 pixels wide). */
  fun xyToLogicalPosition(point: java.awt.Point): LogicalPosition = LogicalPosition(maxOf(0, point.y / lineHeight), maxOf(0, point.x / 8))
  fun offsetToLogicalPosition(offset: Int): LogicalPosition {
    val line = document.getLineNumber(offset)
    return LogicalPosition(line, offset - document.getLineStartOffset(line))
  }
}
