package com.selradex.dfa.inspections

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.quickfix.GoDfaExcludeFromErrorMayBeNotNilInspectionQuickFix
import com.selradex.dfa.quickfix.qualifiedFunctionName
import com.selradex.dfa.symbolicExecution.GoNilability
import com.selradex.dfa.symbolicExecution.GoPersistentFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.GoSummarySolver
import com.selradex.dfa.symbolicExecution.GoValueNilability
import com.selradex.dfa.symbolicExecution.State
import com.selradex.dfa.symbolicExecution.SymbolicInterpreter
import com.selradex.dfa.symbolicExecution.SymbolicInterpreterObserver
import com.selradex.dfa.symbolicExecution.toValueNilability
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoInspectionProblemUtil
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpressionStatement
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt

/**
 * Reports a call that drops the error its function returns (the call stands as a statement, and the function's single
 * result is an error) while the nil analysis finds no path on which that error is nil: the function's summary, with
 * the call's arguments, is not nilable. Calls of the excluded functions are not reported; the quick fix excludes one.
 */
class GoDfaErrorMayBeNotNilInspection : GoInspectionBase() {
  /** Functions as "package path.Name" or "package path.Receiver.Name". */
  val excludedFunctions: MutableList<String> = mutableListOf()

  override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
    val solver = GoSummarySolver(GoPersistentFunctionSummaryProvider(holder.project))
    return object : GoVisitor() {
      override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
        super.visitFunctionOrMethodDeclaration(o)
        val irFunction = GoFunctionPsiToIrTranslator(GoDfaConfig.global).translateAndPerformTransformStages(o) ?: return
        val file = o.containingFile as GoFile
        for ((call, error) in inferCallResults(irFunction, file)) {
          val callExpr = PsiTreeUtil.findElementOfClassAtRange(file, call.location.offset1, call.location.offset2, GoCallExpr::class.java)
          if (callExpr?.parent !is GoExpressionStatement || GoPsiImplUtil.resolveCall(callExpr)?.resultType?.textMatches("error") != true) continue
          val name = qualifiedFunctionName(callExpr)
          if (name in excludedFunctions || solver.check(error, GoNilability.Nilable)) continue
          holder.registerProblem(callExpr, GoInspectionProblemUtil.message("go.inspection.problem.error.may.be.not.nil", name),
                                 GoDfaExcludeFromErrorMayBeNotNilInspectionQuickFix(callExpr, name))
        }
      }
    }
  }

  /** The nilability of each call's result, as the call leaves it. */
  private fun inferCallResults(func: IrFunctionDecl, file: GoFile): Map<IrStaticCallStmt, GoValueNilability> {
    val results = mutableMapOf<IrStaticCallStmt, GoValueNilability>()
    val interpreter = SymbolicInterpreter()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
      override fun afterStatement(state: State, stmt: IrStatement) {
        if (stmt is IrStaticCallStmt) results[stmt] = state[stmt.result ?: return]?.toValueNilability(file) ?: return
      }
    })
    interpreter.interpret(func)
    return results
  }

  companion object {
    @JvmField
    val KEY: Key<GoDfaErrorMayBeNotNilInspection> = Key.create("GoDfaErrorMayBeNotNil")
  }
}
