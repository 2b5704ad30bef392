// Stand-in for the IDE platform's LanguageConsoleImpl: only the members the project calls.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout

/** A console with an input editor ([consoleEditor]) below its output. */
open class LanguageConsoleImpl(editor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(editor) {
  init {
    add(consoleEditor.contentComponent, BorderLayout.SOUTH)
  }
}
