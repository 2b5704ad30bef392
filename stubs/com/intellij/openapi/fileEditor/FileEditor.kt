// Stand-in for the IDE platform's FileEditor: only the members the project calls.
package com.intellij.openapi.fileEditor

import javax.swing.JComponent

interface FileEditor {
  val component: JComponent
  val file: com.intellij.openapi.vfs.VirtualFile? get() = null
  val name: String get() = ""
}
