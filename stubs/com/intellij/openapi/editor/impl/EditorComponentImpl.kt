// Stand-in for the IDE platform's editor component.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

open class EditorComponentImpl(val editor: EditorImpl) : JComponent() {
  val text: String get() = editor.document.text
}
