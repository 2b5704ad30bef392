// Stand-in for the IDE platform's TextEditor: a file editor over a text editor.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

interface TextEditor : FileEditor {
  val editor: Editor
  override val component: JComponent get() = editor.contentComponent
}
