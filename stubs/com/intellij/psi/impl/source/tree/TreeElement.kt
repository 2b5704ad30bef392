// Stand-in for the IDE platform's syntax tree node: holds its type, text range and children, and makes its PSI.
package com.intellij.psi.impl.source.tree

import com.intellij.lang.ASTNode
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

class TreeElement(
  override val elementType: IElementType,
  override val startOffset: Int,
  private val fileText: CharSequence,
  private val end: Int,
  private val psiFactory: (ASTNode) -> PsiElement,
) : ASTNode {
  private val kids = ArrayList<TreeElement>()
  override var treeParent: ASTNode? = null
    private set

  fun addChild(child: TreeElement): TreeElement {
    child.treeParent = this
    kids.add(child)
    return child
  }

  /** The PSI of this node, created once on first request by the factory it was built with. */
  override val psi: PsiElement by lazy { psiFactory(this) }

  internal var psiOverride: PsiElement? = null

  override val text: String get() = fileText.substring(startOffset, end)
  override val textRange: TextRange get() = TextRange(startOffset, end)
  override val textLength: Int get() = end - startOffset
  override val firstChildNode: ASTNode? get() = kids.firstOrNull()
  override val lastChildNode: ASTNode? get() = kids.lastOrNull()
  override val treeNext: ASTNode? get() = siblings()?.let { s -> s.getOrNull(s.indexOf(this) + 1) }
  override val treePrev: ASTNode? get() = siblings()?.let { s -> s.getOrNull(s.indexOf(this) - 1) }
  private fun siblings(): List<TreeElement>? = (treeParent as? TreeElement)?.kids

  override fun getChildren(filter: Any?): Array<ASTNode> = kids.toTypedArray()
  override fun findChildByType(type: IElementType): ASTNode? = kids.firstOrNull { it.elementType == type }
  override fun toString(): String = "$elementType$textRange"
}
