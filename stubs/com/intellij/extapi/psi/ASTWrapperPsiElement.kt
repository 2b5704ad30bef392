// Stand-in for the IDE platform's ASTWrapperPsiElement: PSI over a syntax tree node.
package com.intellij.extapi.psi

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType

open class ASTWrapperPsiElement(override val node: ASTNode) : UserDataHolderBase(), PsiElement {
  override val parent: PsiElement? get() = node.treeParent?.psi
  /**
   * Lists the PSI of every child node, leaf tokens included; the platform's ASTDelegatePsiElement
   * lists only composite children, so code that counts or indexes children can see more elements
   * here than in the IDE.
   */
  override val children: Array<PsiElement> get() = node.getChildren(null).map { it.psi }.toTypedArray()
  override val nextSibling: PsiElement? get() = node.treeNext?.psi
  override val prevSibling: PsiElement? get() = node.treePrev?.psi
  override val containingFile: PsiFile?
    get() {
      var n: ASTNode = node
      while (true) n = n.treeParent ?: break
      return n.psi as? PsiFile
    }
  override val project: Project get() = containingFile!!.project
  override val language: Language get() = node.elementType.language ?: Language.ANY
  override val textRange: TextRange get() = node.textRange
  override val text: String get() = node.text

  override fun accept(visitor: PsiElementVisitor) = visitor.visitElement(this)

  protected fun findChildByType(type: IElementType): PsiElement? = node.findChildByType(type)?.psi

  protected fun findChildrenByType(type: IElementType): List<PsiElement> =
    node.getChildren(null).filter { it.elementType == type }.map { it.psi }

  protected fun <T> findChildByClass(aClass: Class<T>): T? = children.firstOrNull { aClass.isInstance(it) }?.let { aClass.cast(it) }

  protected fun <T> findChildrenByClass(aClass: Class<T>): List<T> = children.filter { aClass.isInstance(it) }.map { aClass.cast(it) }

  override fun toString(): String = "${javaClass.simpleName}(${node.elementType})"
}
