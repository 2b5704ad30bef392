/*
 * Builds a display string for a Go value from the source of its type's String method, when that
 * method's body is a single return of a static value, a receiver reference or an fmt.Sprintf call.
 * The method is turned into a GoFmtSprintfEvaluator made of static and dynamic arguments.
 * getPresentation fetches that evaluator on a pooled thread. It then evaluates it against the
 * variable as already loaded, or first sends a debugger Eval request that loads deeper nesting.
 * Evaluators are cached per debug session and per type string in this renderer instance, and any
 * missing evaluator or null result falls back to defaultRenderer.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvRequest
import com.selradex.inspections.fmtstring.GoFmtStringUtil
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.psi.SyntaxTraverser
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap
import java.util.function.Function

/**
 * Renders custom String() results in the variables/watches view or in the value tooltip.
 * Returns presentation from [defaultRenderer] if evaluator fails to compute a result for some reason.
 *
 * @property defaultRenderer used if this renderer can't produce a result.
 *
 * Usage example: func (a ArrayInt) String() string { return fmt.Sprintf("Ary %v", a.len) }
 */
class DlvFmtSprintfValueRenderer(private val project: Project,
                                 private val defaultRenderer: DlvValueRenderer,
                                 private val value: DlvXValue) : DlvValueRenderer {
  /**
   * Session keys are weak, so an entry goes once its session is no longer referenced; the inner
   * map is keyed by the variable's type name and stores a Ref, so a null evaluator is cached too
   * and is not computed again.
   */
  private val ourEvaluatorCache: MutableMap<XDebugSession, MutableMap<String, Ref<GoFmtSprintfEvaluator>>> = WeakHashMap()

  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val variable = value.variable
    val promise = getFmtEvaluatorAsync(node).thenAsync<XValuePresentation> { evaluator ->
      if (node.isObsolete) rejectedPromise()
      else if (evaluator == null) defaultRenderer.getPresentation(node, value)
      else {
        // Depth 0 means no dynamic argument needs children, and depth 1 is enough when the
        // variable has len 0 or its children are already loaded; depth 2, or depth 1 on an
        // unloaded non-empty variable, takes the extra Eval branch.
        val maxAccessorDepth = evaluator.getMaxDynamicArgumentAccessorsDepth()
        if (
          maxAccessorDepth == 0 ||
          (maxAccessorDepth == 1 && (variable.len == 0L || !variable.children.isEmpty()))
        ) {
          value.getTypePresentationAsync(node).thenAsync { type ->
            evaluator.eval(this.value, variable).thenAsync {
              // A null result from eval means the evaluator could not fill the format, so the
              // default presentation is shown instead.
              if (it != null) resolvedPromise<XValuePresentation>(DlvRegularValuePresentation(it, type as String?))
              else defaultRenderer.getPresentation(node, value)
            }
          }
        }
        else {
          // nested values are loaded by a separate eval request before evaluating
          val config = DlvRequest.DlvLoadConfig(DlvSettings.getInstance())
            .setMaxArrayValues(0).setMaxVariableRecurse(Math.min(maxAccessorDepth, 3))
          // Uses this value's frame and goroutine; with maxAccessorDepth 5 the load config above
          // recurses min(5, 3) = 3 levels and loads no array elements.
          value.getTypePresentationAsync(node).thenAsync { type ->
            this.value.process.send(DlvRequest.Eval(
              DlvXValue.evaluationExpression(variable), this.value.myFrameId, this.value.myGoroutineId, config))
              .thenAsync {
              // Evaluates against the variable returned by the Eval reply, which carries the
              // deeper children, not against the shallow original.
              evaluator.eval(this.value, it!!) }
              .thenAsync<XValuePresentation> {
                if (it != null) resolvedPromise<XValuePresentation>(DlvRegularValuePresentation(it, type as String?))
                else defaultRenderer.getPresentation(node, value)
              }
          }
        }
      }
    }
    return promise
  }

  /**
   * Resolves off the caller's thread; any exception becomes a null evaluator, so this promise is
   * only ever resolved, never rejected here.
   */
  private fun getFmtEvaluatorAsync(node: XValueNode): Promise<GoFmtSprintfEvaluator?> {
    val result = AsyncPromise<GoFmtSprintfEvaluator?>()
    ApplicationManager.getApplication().executeOnPooledThread({
      val evaluator = try { getFmtEvaluator(node) } catch (e: Throwable) { null }
      result.setResult(evaluator)
    })
    return result
  }

  /**
   * An obsolete node returns null without touching the cache. The lock is held during computation,
   * so concurrent requests for the same session and type wait and then share one Ref.
   */
  private fun getFmtEvaluator(node: XValueNode): GoFmtSprintfEvaluator? {
    if (node.isObsolete) return null
    synchronized(ourEvaluatorCache) {
      val session = value.process.session
      val type = value.variable.type
      val evaluator = ourEvaluatorCache
        .computeIfAbsent(session, Function { HashMap() })
        .computeIfAbsent(type, Function {
          val ref = Ref.create<GoFmtSprintfEvaluator>()
          // Code model access needs a read action, and an empty progress indicator lets it run on
          // this pooled thread.
          ProgressManager.getInstance().runProcess(Runnable { ref.set(runReadAction { getFmtEvaluatorInner() }) },
                                                   EmptyProgressIndicator())
          ref
        })
        .get()
      return evaluator
    }
  }

  /**
   * Only a String method with exactly one return statement returning exactly one expression is
   * handled, since getOnlyItem yields null for zero or several items.
   */
  private fun getFmtEvaluatorInner(): GoFmtSprintfEvaluator? {
    val stringMethod = findStringMethod(project, value)
    val returns = SyntaxTraverser.psiTraverser(stringMethod?.block).filter(GoReturnStatement::class.java).toList()
    val returnStatement = ContainerUtil.getOnlyItem(returns)
    val returnExpression = ContainerUtil.getOnlyItem(returnStatement?.expressionList) ?: return null
    val stringMethodName = stringMethod?.name
    // Methods named debugString or DebugString turn on the evaluator's diagnostics flag.
    val printDiagnostics = "debugString" == stringMethodName || "DebugString" == stringMethodName
    val value = returnExpression.value
    if (value != null) {
      // A static return value renders the same text for every variable of this type.
      return GoFmtSprintfEvaluator("%s", listOf(GoFmtSprintfArgumentStatic(value)), printDiagnostics)
    }
    else {
      val receiverName = stringMethod?.receiver?.name
      // Dynamic arguments are built from the receiver name, so an unnamed or blank receiver gives
      // no evaluator.
      return if (receiverName == null || "_" == receiverName) {
        null
      }
      else if (returnExpression is GoReferenceExpression) {
        val referenceExpression = returnExpression as GoReferenceExpression?
        val arg = GoFmtSprintfArgumentDynamic(referenceExpression!!.project, receiverName, referenceExpression.text, false, false)
        GoFmtSprintfEvaluator("%s", listOf(arg), printDiagnostics)
      }
      else if (returnExpression is GoCallExpr && GoStdlibUtil.isStdLibCall(returnExpression as GoCallExpr, "fmt", "Sprintf")) {
        val arguments = (returnExpression as GoCallExpr).argumentList.expressionList
        // The format must be a string whose value GoFmtStringUtil can read; otherwise there is no
        // evaluator.
        val format = arguments.firstOrNull()?.let { GoFmtStringUtil.getStringValue(it) } ?: return null
        val args = getFmtArguments(receiverName, arguments.subList(1, arguments.size))
        if (args != null) GoFmtSprintfEvaluator(format, args, printDiagnostics) else null
      }
      else null
    }
  }

  /**
   * Each argument becomes static or dynamic; one unsupported argument makes the whole list null.
   * The fourth flag is set for *x, the fifth for &x and for references whose type is a pointer.
   */
  private fun getFmtArguments(receiverName: String, arguments: List<GoExpression>): List<GoFmtSprintfArgument>? {
    val args = ArrayList<GoFmtSprintfArgument>()
    for (arg in arguments) {
      var fmtArg: GoFmtSprintfArgument? = null
      val staticValue = arg.value
      if (staticValue != null) {
        fmtArg = GoFmtSprintfArgumentStatic(staticValue)
      }
      else if (arg is GoReferenceExpression) {
        val ptr = arg.getGoType(null) is GoPointerType
        fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, arg.text, false, ptr)
      }
      else if (arg is GoUnaryExpr) {
        val expr = arg.expression
        if (arg.mul != null && expr is GoReferenceExpression) {
          fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, expr.text, true, false)
        }
        else if (arg.bitAnd != null && expr is GoReferenceExpression) {
          fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, expr.text, false, true)
        }
      }
      else if (arg is GoCallExpr) {
        // Handles a one-argument conversion to a builtin type, such as string(a.name) where the
        // operand's underlying type is identical to string; the operand itself then becomes the
        // dynamic argument.
        val onlyArg = ContainerUtil.getOnlyItem((arg as GoCallExpr).argumentList.expressionList)
        if (onlyArg != null) {
          val callExpr = (arg as GoCallExpr).expression as? GoReferenceExpression
          val spec: GoTypeSpec? = callExpr?.resolve() as? GoTypeSpec
          if (spec != null && GoPsiImplUtil.isBuiltinFile(spec.containingFile)) {
            val argType = onlyArg.getGoType(null)
            if (argType != null && GoTypeUtil.identical(argType.getUnderlyingType(onlyArg), spec.specType, true, arg)) {
              val ptr = argType is GoPointerType
              fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, onlyArg.text, false, ptr)
            }
          }
        }
      }
      if (fmtArg != null) {
        args.add(fmtArg)
      }
      else {
        // Stops at the first unsupported argument, so the caller gets no evaluator.
        return null
      }
    }
    return args
  }
}
