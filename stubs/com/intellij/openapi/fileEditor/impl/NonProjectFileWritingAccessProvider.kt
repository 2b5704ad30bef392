// Stand-in for the IDE platform's guard on editing files outside the project: this host asks nobody, so a writable file may be written.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object NonProjectFileWritingAccessProvider {
  @JvmStatic
  fun isWriteAccessAllowed(file: VirtualFile, project: Project): Boolean = file.isWritable
}
