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
  val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane(contentComponent) }
  /** The editor's whole component: its scroll pane in a panel. */
  val component: JComponent by lazy { JPanel(java.awt.BorderLayout()).apply { add(scrollPane) } }
  var editorKind: com.intellij.openapi.editor.EditorKind = com.intellij.openapi.editor.EditorKind.MAIN_EDITOR

  /** While set, the editor's component draws nothing (someone else shows the editor). */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
    if (!suppress) contentComponent.repaint()
  }
}
