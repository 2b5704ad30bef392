// Stand-in for the IDE platform's PsiManager: builds a file's PSI with the parser definition of its file type's language.
package com.intellij.psi

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches each file's parsed PSI until its stamp changes; a file with no language or parser gives
 * null here, where the platform gives plain-text or binary PSI.
 */
open class PsiManager(val project: Project) {
  private val files = ConcurrentHashMap<VirtualFile, Pair<Long, PsiFile>>()

  open fun findFile(file: VirtualFile): PsiFile? {
    if (!file.isValid || file.isDirectory) return null
    val stamp = file.modificationStamp
    files[file]?.takeIf { it.first == stamp }?.let { return it.second }
    val fileType = FileTypeManager.getInstance().getFileTypeByFile(file) as? LanguageFileType ?: return null
    val definition = LanguageParserDefinitions.INSTANCE.forLanguage(fileType.language) ?: return null
    val psi = definition.createFile(FileViewProvider(this, file))
    files[file] = stamp to psi
    return psi
  }

  open fun findDirectory(file: VirtualFile): PsiDirectory? = if (file.isDirectory) PsiDirectory(this, file) else null

  /** Whether the element's file lies under the project's base directory. */
  fun isInProject(element: PsiElement): Boolean {
    val file = com.intellij.psi.util.PsiUtilCore.getVirtualFile(element) ?: return false
    val base = project.basePath ?: return false
    return file.path == base || file.path.startsWith("$base/")
  }

  fun areElementsEquivalent(a: PsiElement?, b: PsiElement?): Boolean = a == b

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiManager = project.getService(PsiManager::class.java)
  }
}
