// Stand-in for the IDE platform's FileDocumentManager: one document per file, loaded from disk.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()

  fun getDocument(file: VirtualFile): Document? =
    if (file.isDirectory) null else documents.getOrPut(file) { Document(VfsUtilCore.loadText(file)) }

  /** The file's document if it was loaded already. */
  fun getCachedDocument(file: VirtualFile): Document? = documents[file]

  fun getFile(document: Document): VirtualFile? = documents.entries.firstOrNull { it.value === document }?.key

  fun saveDocument(document: Document) {
    getFile(document)?.setBinaryContent(document.text.toByteArray(Charsets.UTF_8))
  }

  companion object {
    private val INSTANCE = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = INSTANCE
  }
}
