// Stand-in for the IDE platform's EditorHyperlinkSupport: only the members the project calls.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of a line, with its line break when [includeEol] and the line has one. */
  @JvmStatic
  fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    var end = document.getLineEndOffset(lineNumber)
    if (includeEol && end < document.textLength) end++
    return document.charsSequence.subSequence(start, end).toString()
  }
}
