// Stand-in for the IDE platform's ConsoleViewImpl: only the members the project calls.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout
import javax.swing.JPanel

/** A console: its output editor in a panel. */
open class ConsoleViewImpl(val editor: Editor) : JPanel(BorderLayout()) {
  init {
    add(editor.contentComponent, BorderLayout.CENTER)
  }
}
