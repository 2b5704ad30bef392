// Stand-in for the IDE platform's PsiFile: only the members the project calls.
package com.intellij.psi

import com.intellij.openapi.fileTypes.FileType

interface PsiFile : PsiFileSystemItem {
  override val virtualFile: com.intellij.openapi.vfs.VirtualFile?
  val fileType: FileType
  val viewProvider: FileViewProvider
  val containingDirectory: PsiDirectory? get() = virtualFile?.parent?.let { manager.findDirectory(it) }
  override val isDirectory: Boolean get() = false
  val modificationStamp: Long get() = virtualFile?.modificationStamp ?: 0
  /**
   * Always itself here; the IDE platform gives a copy's original file.
   */
  val originalFile: PsiFile get() = this

  companion object {
    @JvmField
    val EMPTY_ARRAY: Array<PsiFile> = emptyArray()
  }
}
