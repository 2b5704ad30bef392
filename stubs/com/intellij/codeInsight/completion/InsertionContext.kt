// Stand-in for the IDE platform's insertion context: the file, editor and offsets of one completed item.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

class InsertionContext(
  val offsetMap: OffsetMap,
  val completionChar: Char,
  val file: PsiFile,
  val editor: Editor,
  private var addCompletionChar: Boolean,
) {
  val project: Project get() = file.project
  val document: Document get() = editor.document
  val startOffset: Int get() = offsetMap.getOffset(CompletionInitializationContext.START_OFFSET)
  var tailOffset: Int
    get() = offsetMap.getOffset(TAIL_OFFSET)
    set(value) = offsetMap.addOffset(TAIL_OFFSET, value)

  fun shouldAddCompletionChar(): Boolean = addCompletionChar

  fun setAddCompletionChar(add: Boolean) {
    addCompletionChar = add
  }

  /** Brings the file's PSI in line with the document's text. */
  fun commitDocument() = PsiDocumentManager.getInstance(project).commitDocument(document)

  companion object {
    @JvmField
    val TAIL_OFFSET: OffsetKey = OffsetKey.create("tailOffset")
  }
}
