// Stand-in for the IDE platform's PsiDirectory: a folder as PSI.
package com.intellij.psi

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile

/**
 * A folder's PSI whose files list and findFile leave out any file that PsiManager here cannot
 * parse, where the platform gives such files plain-text or binary PSI.
 */
open class PsiDirectory(override val manager: PsiManager, override val virtualFile: VirtualFile) : UserDataHolderBase(), PsiFileSystemItem {
  override val project: Project get() = manager.project
  override val language: Language get() = Language.ANY
  override val name: String get() = virtualFile.name
  override val isDirectory: Boolean get() = true
  override val parent: PsiDirectory? get() = parentDirectory
  val parentDirectory: PsiDirectory? get() = virtualFile.parent?.let { manager.findDirectory(it) }
  val files: Array<PsiFile> get() = virtualFile.children.filter { !it.isDirectory }.mapNotNull { manager.findFile(it) }.toTypedArray()
  val subdirectories: Array<PsiDirectory> get() = virtualFile.children.filter { it.isDirectory }.map { PsiDirectory(manager, it) }.toTypedArray()
  fun findFile(name: String): PsiFile? = virtualFile.findChild(name)?.let { manager.findFile(it) }
  override val children: Array<PsiElement> get() = (subdirectories.toList<PsiElement>() + files.toList()).toTypedArray()
  override val nextSibling: PsiElement? get() = null
  override val prevSibling: PsiElement? get() = null
  override val containingFile: PsiFile? get() = null
  override val textRange: TextRange get() = TextRange.EMPTY_RANGE
  override val text: String get() = ""
  override val node: ASTNode? get() = null
  override val isValid: Boolean get() = virtualFile.isValid
  override fun equals(other: Any?): Boolean = other is PsiDirectory && other.virtualFile == virtualFile
  override fun hashCode(): Int = virtualFile.hashCode()
}
