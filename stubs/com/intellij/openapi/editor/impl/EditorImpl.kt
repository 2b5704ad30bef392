// Stand-in for the IDE platform's editor implementation: a document with a caret, for a project.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent
import javax.swing.JPanel

open class EditorImpl(override val document: Document, override val project: Project?, val virtualFile: VirtualFile? = null)
  : UserDataHolderBase(), Editor {
  override val caretModel: CaretModel = CaretModel(this)
  override val contentComponent: JComponent = JPanel()
}
