// Stand-in for the IDE platform's FileEditorManagerImpl: text editors over the opened files' documents.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project

/**
 * Builds new text editors on each read over the open files' documents; splitters start without a
 * current window.
 */
open class FileEditorManagerImpl(private val project: Project) : FileEditorManager(project) {
  val splitters: EditorsSplitters = EditorsSplitters()

  val selectedEditor: FileEditor? get() = getSelectedTextEditor()?.let(::textEditor)

  val allEditors: Array<FileEditor>
    get() = openFiles.mapNotNull { file ->
      FileDocumentManager.getInstance().getDocument(file)?.let { textEditor(EditorImpl(it, project, file)) }
    }.toTypedArray()

  private fun textEditor(editor: Editor): TextEditor = object : TextEditor {
    override val editor: Editor = editor
  }
}
