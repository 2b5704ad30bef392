// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoSpecType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeArgs
import com.selradex.psi.GoTypeReferenceExpression

/** A type made from other types rather than written in a file; it sits where the type it is made from sits. */
abstract class GoLightType<E : GoType>(protected val element: E) : UserDataHolderBase(), GoType {
  override val project: Project get() = element.project
  override val language: Language get() = element.language
  override val parent: PsiElement? get() = element.parent
  override val children: Array<PsiElement> get() = PsiElement.EMPTY_ARRAY
  override val nextSibling: PsiElement? get() = null
  override val prevSibling: PsiElement? get() = null
  override val containingFile: PsiFile? get() = element.containingFile
  override val textRange: TextRange get() = element.textRange
  override val node: ASTNode? get() = null
  override val isPhysical: Boolean get() = false
  override fun getTypeReferenceExpression(): GoTypeReferenceExpression? = null
  override fun getTypeArguments(): GoTypeArgs? = null

  /** A pointer to the type given: "*T". */
  class LightPointerType(type: GoType) : GoLightType<GoType>(type), GoPointerType {
    override val text: String get() = "*" + element.text
    override fun getType(): GoType = element
    override fun getUnderlyingType(context: PsiElement?): GoType = this
  }

  /** A generic type with its type arguments: "List[int]"; its underlying type is the generic one's, arguments not put in. */
  class LightInstantiatedType(type: GoSpecType, val typeArguments: List<GoType>) : GoLightType<GoSpecType>(type) {
    override val text: String get() = (parent as? com.intellij.psi.PsiNamedElement)?.name + typeArguments.joinToString(", ", "[", "]") { it.text }
    override fun getUnderlyingType(context: PsiElement?): GoType? = element.getUnderlyingType(context)
  }
}
