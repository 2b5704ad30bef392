/*
 * Serves function nilability summaries from a per-file gist cache. The first request for a Go file
 * runs the builder visitor over its whole PSI tree. The visitor translates each function or method
 * declaration to IR, infers its summary and stores it under a name and receiver key. getSummary
 * finds the file for an id and looks that key up in the cached map. A file that is not a GoFile
 * yields an empty map.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoVisitor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.util.gist.GistManager
import com.intellij.util.gist.PsiFileGist

class GoPersistentFunctionSummaryProvider(val project: Project) : GoFunctionSummaryProvider {
  companion object {
    private val gist: PsiFileGist<Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>>

    init {
      val gistManager = GistManager.getInstance()
      val externalizer = GoFileSummariesExternalizer()
      // The gist name and version identify the stored data, and the externalizer serializes the
      // map.
      gist = gistManager.newPsiFileGist("go.dfa.nil.dereference", 0, externalizer) { file ->
        if (file !is GoFile) return@newPsiFileGist mapOf<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>()
        val builder = GoFileFunctionSummariesBuilder()
        file.accept(builder)
        return@newPsiFileGist builder.summaries
      }
    }
  }

  override fun getSummary(id: GoFunctionSummaryId) = getGoFile(id, project)?.let { psiFile ->
    gist.getFileData(psiFile)[id.toGoPerFileFunctionSummaryId()]
  }

  private class GoFileFunctionSummariesBuilder : GoVisitor() {
    val summaries = mutableMapOf<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>()

    /**
     * Recursing into every child lets the visitor reach declarations at any depth.
     */
    override fun visitElement(element: PsiElement) {
      element.acceptChildren(this)
    }

    override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
      // A declaration is skipped when translation fails or no id can be formed. A second
      // declaration with the same id overwrites the first.
      val decl = GoFunctionPsiToIrTranslator(GoDfaConfig.global).translateAndPerformTransformStages(o) ?: return
      val summary = inferFunctionNilabilitySummary(decl, o.containingFile as GoFile)
      val id = o.toGoFunctionSummaryId()?.toGoPerFileFunctionSummaryId() ?: return
      summaries[id] = summary
    }
  }
}
