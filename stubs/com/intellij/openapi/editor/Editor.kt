// Stand-in for the IDE platform's editor: only the members the project calls.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project

interface Editor {
  val project: Project?
  val document: Document get() = throw UnsupportedOperationException("This editor has no document")
  val caretModel: CaretModel get() = throw UnsupportedOperationException("This editor has no caret")
  val contentComponent: javax.swing.JComponent get() = throw UnsupportedOperationException("This editor has no component")
  val lineHeight: Int get() = 16
  fun visualLineToY(visualLine: Int): Int = visualLine * lineHeight
  fun offsetToLogicalPosition(offset: Int): LogicalPosition {
    val line = document.getLineNumber(offset)
    return LogicalPosition(line, offset - document.getLineStartOffset(line))
  }
}
