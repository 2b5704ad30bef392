// Stand-in for the IDE platform's StatusBar: only the members the project calls.
package com.intellij.openapi.wm

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project

/** The status bar of a project frame: the project and the editor its widgets show. */
interface StatusBar {
  val project: Project?
  val currentEditor: FileEditor?
}
