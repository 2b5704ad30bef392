// Stand-in for the IDE platform's PSI utilities: only the members the project calls.
package com.intellij.psi.util

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  /** A file or directory's own file, else the file of the element's containing file. */
  @JvmStatic
  fun getVirtualFile(element: PsiElement?): VirtualFile? = when (element) {
    null -> null
    is PsiFileSystemItem -> element.virtualFile
    else -> element.containingFile?.let { it.virtualFile ?: it.originalFile.virtualFile }
  }

  /** The PSI of a file or folder. */
  @JvmStatic
  fun findFileSystemItem(project: com.intellij.openapi.project.Project?, file: VirtualFile?): PsiFileSystemItem? {
    if (project == null || file == null) return null
    val manager = com.intellij.psi.PsiManager.getInstance(project)
    return if (file.isDirectory) manager.findDirectory(file) else manager.findFile(file)
  }
}
