package com.selradex.project

import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile

object GoModuleBuilderBase {
  /** Writes [content] to [fileName] in [directory], replacing a file of that name. */
  @JvmStatic
  fun createFile(fileName: String, content: String, directory: VirtualFile, module: Module): VirtualFile = runWriteAction {
    val file = directory.findChild(fileName) ?: directory.createChildData(this, fileName)
    VfsUtil.saveText(file, content)
    file
  }
}
