package com.selradex.playground.actions

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.vfs.LocalFileSystem
import com.selradex.playground.ui.GoLoadFileDialog

/** Asks for a local file or a playground link and opens what was chosen. */
class GoLoadToPlaygroundAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val model = GoLoadModel()
    if (!GoLoadFileDialog(e.project, model).showAndGet()) return
    when (model.option) {
      GoLoadOption.FILE -> {
        val project = e.project ?: return
        val file = LocalFileSystem.getInstance().findFileByPath(model.filepath) ?: return
        FileEditorManager.getInstance(project).openFile(file, true)
      }
      GoLoadOption.URL -> BrowserUtil.browse(model.url)
    }
  }

  /** What the load dialog edits: the chosen source and its file path or playground URL. */
  class GoLoadModel(var option: GoLoadOption = GoLoadOption.FILE, var filepath: String = "", var url: String = "")

  enum class GoLoadOption { FILE, URL }
}
