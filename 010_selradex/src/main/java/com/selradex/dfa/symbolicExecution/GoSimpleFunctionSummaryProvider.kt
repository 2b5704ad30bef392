/*
 * Computes a summary afresh on every request, with no cache. It resolves the id to its
 * declaration, translates that to IR and infers from it. It returns null if resolution or
 * translation fails.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.psi.GoFile
import com.intellij.openapi.project.Project

class GoSimpleFunctionSummaryProvider(val project: Project) : GoFunctionSummaryProvider {
  override fun getSummary(id: GoFunctionSummaryId): GoFunctionNilabilitySummary? {
    val declaration = resolveToDeclaration(id, project) ?: return null
    val decl = GoFunctionPsiToIrTranslator(GoDfaConfig.global).translateAndPerformTransformStages(declaration) ?: return null
    return inferFunctionNilabilitySummary(decl, declaration.containingFile as GoFile)
  }
}
