// Stand-in for the IDE platform's FileContent: a file with its text and PSI, as handed to indexers.
package com.intellij.util.indexing

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

class FileContent(val file: VirtualFile, val project: Project) {
  val psiFile: PsiFile? get() = PsiManager.getInstance(project).findFile(file)
  val contentAsText: CharSequence get() = com.intellij.openapi.vfs.VfsUtilCore.loadText(file)
}
