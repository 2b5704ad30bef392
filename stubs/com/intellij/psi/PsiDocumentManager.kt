// Stand-in for the IDE platform's PsiDocumentManager: the PSI of a document's file.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project

class PsiDocumentManager(private val project: Project) {
  fun getPsiFile(document: Document): PsiFile? =
    FileDocumentManager.getInstance().getFile(document)?.let { PsiManager.getInstance(project).findFile(it) }

  fun getDocument(file: PsiFile): Document? = file.virtualFile?.let { FileDocumentManager.getInstance().getDocument(it) }

  fun commitAllDocuments() {}

  /** PSI here is built from the file's text, so committing writes the document to its file. */
  fun commitDocument(document: Document) = FileDocumentManager.getInstance().saveDocument(document)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)
  }
}
