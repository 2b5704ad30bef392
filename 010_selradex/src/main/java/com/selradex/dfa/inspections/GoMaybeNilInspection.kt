/*
 * Reports Go pointer dereferences that may be nil. Each visited function or method declaration is
 * translated into IR, its dereference sites are inferred along with their nilability constraints,
 * and a summary solver checks whether those constraints allow `Nilable`. The solver is built over
 * the project's persistent function summaries and is shared by every declaration this visitor
 * sees. Each flagged site is mapped back to a PSI element through its stored element class and
 * offset range, and a warning is registered on that element.
 */
package com.selradex.dfa.inspections

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.symbolicExecution.GoNilability
import com.selradex.dfa.symbolicExecution.GoPersistentFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.GoSummarySolver
import com.selradex.dfa.symbolicExecution.inferDereferences
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoInspectionProblemUtil
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoVisitor
import com.intellij.codeInspection.InspectionsBundle
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil

class GoMaybeNilInspection : GoInspectionBase() {
  override fun getGroupDisplayName() = InspectionsBundle.message("group.names.data.flow.analysis.experimental")

  override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
    // One solver per visitor, so every declaration checked in this inspection pass shares the same
    // summary provider.
    val solver = GoSummarySolver(GoPersistentFunctionSummaryProvider(holder.project))
    return object : GoVisitor() {
      override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
        super.visitFunctionOrMethodDeclaration(o)
        // If translation returns null, the declaration is skipped without a report.
        val irFunction = GoFunctionPsiToIrTranslator(GoDfaConfig.global).translateAndPerformTransformStages(o) ?: return
        val dereferences = inferDereferences(irFunction, o.containingFile as GoFile)
        for ((irDereference, nilabilities) in dereferences) {
          // Only a true result for `Nilable` leads to a report; other results are silently passed
          // over.
          if (solver.check(nilabilities, GoNilability.Nilable)) {
            val location = irDereference.location
            // Both the element class and the offsets are needed, because
            // `findElementOfClassAtRange` looks up an element of exactly that class at that range.
            // If either lookup fails, this throws instead of skipping the site.
            val clazz = location.getUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY)
                        ?: error("Unable to get psi element class for location $location")
            val element = PsiTreeUtil.findElementOfClassAtRange(o.containingFile, location.offset1, location.offset2, clazz)
              ?: error("Unable to get psi element for location $location")
            holder.registerProblem(element, GoInspectionProblemUtil.message("go.inspection.problem.might.be.nil"))
          }
        }
      }
    }
  }
}
