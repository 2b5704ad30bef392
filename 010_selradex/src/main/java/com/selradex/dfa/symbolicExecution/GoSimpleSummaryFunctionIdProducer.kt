/*
 * Wraps a fixed function summary id as a producer. fromTextRange finds the call expression
 * spanning the given range and resolves it to a declaration. It returns null at any failed step,
 * including when the resolved target is not a function or method declaration.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.PsiTreeUtil

data class GoSimpleSummaryFunctionIdProducer(val functionId: GoFunctionSummaryId) : GoFunctionSummaryIdProducer {
  override val id: GoFunctionSummaryId
    get() = functionId

  companion object {
    fun fromTextRange(range: TextRange, file: GoFile): GoSimpleSummaryFunctionIdProducer? {
      val callExpr = PsiTreeUtil.findElementOfClassAtRange(file, range.startOffset, range.endOffset, GoCallExpr::class.java) ?: return null
      val owner = GoPsiImplUtil.resolveCall(callExpr) as? GoFunctionOrMethodDeclaration ?: return null
      val id = owner.toGoFunctionSummaryId() ?: return null
      return GoSimpleSummaryFunctionIdProducer(id)
    }
  }
}
