package com.selradex.inspections

import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoBlock
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoSignatureOwner
import com.selradex.psi.GoSwitchStatement
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.impl.GoPsiImplUtil

object GoInspectionUtil {
  /** The declaration of the called function or method, when the call names one. */
  @JvmStatic
  fun resolveCall(call: GoCallExpr): GoNamedElement? = GoPsiImplUtil.resolveCall(call) as? GoNamedElement

  /**
   * False for a name on the left of := that was declared before in the same block, or as a parameter, result or
   * receiver of the function whose body the block is: such a name is only assigned, not declared again.
   */
  @JvmStatic
  fun isPrimaryDefinition(definition: GoNamedElement): Boolean {
    val declaration = PsiTreeUtil.getParentOfType(definition, GoShortVarDeclaration::class.java) ?: return true
    val name = definition.name ?: return true
    val block = PsiTreeUtil.getParentOfType(declaration, GoBlock::class.java) ?: return true
    val before = block.statementList.takeWhile { !PsiTreeUtil.isAncestor(it, declaration, false) }
    val declaredBefore = before.flatMap { statement ->
      PsiTreeUtil.findChildrenOfType(statement, GoVarDefinition::class.java).filter {
        PsiTreeUtil.getParentOfType(it, GoBlock::class.java, GoIfStatement::class.java, GoForStatement::class.java, GoSwitchStatement::class.java) == block
      }
    }
    val function = block.parent as? GoSignatureOwner
    val parameters = function?.let { PsiTreeUtil.findChildrenOfType(it.signature, GoParamDefinition::class.java) }.orEmpty() +
                     listOfNotNull((function as? GoMethodDeclaration)?.receiver)
    return (declaredBefore + parameters).none { it != definition && it.name == name }
  }
}
