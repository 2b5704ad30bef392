// Stand-in for the IDE platform's RevealFileAction: only the members the project calls.
package com.intellij.ide.actions

import com.intellij.openapi.diagnostic.Logger
import java.awt.Desktop
import java.io.File

object RevealFileAction {
  /** Shows the file's folder in the system's file manager, where the desktop offers one; else logs where it is. */
  @JvmStatic
  fun openFile(file: File) {
    val folder = file.absoluteFile.parentFile ?: file.absoluteFile
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) Desktop.getDesktop().open(folder)
    else Logger.getInstance(RevealFileAction::class.java).info("File: ${file.absolutePath}")
  }
}
