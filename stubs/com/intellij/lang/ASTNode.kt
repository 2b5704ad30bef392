// Stand-in for the IDE platform's ASTNode: only the members the project calls.
package com.intellij.lang

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

interface ASTNode {
  val elementType: IElementType
  val text: String
  val textRange: TextRange
  val startOffset: Int
  val textLength: Int
  val psi: PsiElement
  val treeParent: ASTNode?
  val firstChildNode: ASTNode?
  val lastChildNode: ASTNode?
  val treeNext: ASTNode?
  val treePrev: ASTNode?
  fun getChildren(filter: Any?): Array<ASTNode>
  fun findChildByType(type: IElementType): ASTNode?
}
