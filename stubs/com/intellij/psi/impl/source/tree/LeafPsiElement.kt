// Stand-in for the IDE platform's LeafPsiElement: PSI of a token.
package com.intellij.psi.impl.source.tree

import com.intellij.extapi.psi.ASTWrapperPsiElement
import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IElementType

open class LeafPsiElement(node: ASTNode) : ASTWrapperPsiElement(node), LeafElement {
  val elementType: IElementType get() = node.elementType
}
