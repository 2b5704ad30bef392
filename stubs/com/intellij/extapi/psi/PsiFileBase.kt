// Stand-in for the IDE platform's PsiFileBase: a file's PSI over the syntax tree its parser builds.
package com.intellij.extapi.psi

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

abstract class PsiFileBase(final override val viewProvider: FileViewProvider, final override val language: Language) : UserDataHolderBase(), PsiFile {
  /** Builds the tree of the whole text; its root's PSI must be this file. */
  protected abstract fun parse(text: CharSequence): ASTNode

  /**
   * The tree is parsed once from the contents on first use and then kept, so later changes to the
   * contents are not seen; the platform builds it with the language's parser definition.
   */
  override val node: ASTNode by lazy { parse(viewProvider.contents) }
  override val manager: PsiManager get() = viewProvider.manager
  override val project: Project get() = manager.project
  override val virtualFile: VirtualFile get() = viewProvider.virtualFile
  override val name: String get() = virtualFile.name
  override val fileType: FileType get() = FileTypeManager.getInstance().getFileTypeByFile(virtualFile)
  override val parent: PsiElement? get() = containingDirectory
  override val children: Array<PsiElement> get() = node.getChildren(null).map { it.psi }.toTypedArray()
  override val nextSibling: PsiElement? get() = null
  override val prevSibling: PsiElement? get() = null
  override val containingFile: PsiFile get() = this
  override val textRange: TextRange get() = node.textRange
  override val text: String get() = node.text
  override val isValid: Boolean get() = virtualFile.isValid

  override fun accept(visitor: PsiElementVisitor) = visitor.visitFile(this)

  override fun toString(): String = "${javaClass.simpleName}:$name"
}
