// Stand-in for the IDE platform's FileEditorManager: records which files were opened (there is no editor UI).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList

open class FileEditorManager(private val project: Project) {
  private val opened = CopyOnWriteArrayList<VirtualFile>()

  val openFiles: Array<VirtualFile> get() = opened.toTypedArray()

  fun openFile(file: VirtualFile, focusEditor: Boolean): List<Any> {
    opened.remove(file)
    opened.add(file)
    return emptyList()
  }

  fun closeFile(file: VirtualFile) { opened.remove(file) }

  /** An editor over the last opened file's document. */
  fun getSelectedTextEditor(): com.intellij.openapi.editor.Editor? = opened.lastOrNull()?.let { file ->
    FileDocumentManager.getInstance().getDocument(file)?.let { com.intellij.openapi.editor.impl.EditorImpl(it, project, file) }
  }

  val selectedFiles: Array<VirtualFile> get() = opened.lastOrNull()?.let { arrayOf(it) } ?: emptyArray()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}
