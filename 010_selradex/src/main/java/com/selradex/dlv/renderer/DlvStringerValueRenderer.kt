/*
 * Shows a value by calling its String method in the debugged program through a Call request, then
 * displays the returned string with the value's type. If any step cannot produce a string, the
 * promise is rejected and withFallback passes the node to the fallback renderer. Those steps are a
 * disabled setting, a missing type, a missing method, missing thread state or a non-string result.
 * An obsolete node is rejected at once and never reaches the fallback.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvRequest
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class DlvStringerValueRenderer(
  private val project: Project,
  private val fallbackRenderer: DlvValueRenderer
) : DlvValueRenderer {

  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    if (node.isObsolete) {
      return Promises.rejectedPromise()
    }
    return makeUnsafeCall(node, value).withFallback(node, value)
  }

  private fun makeUnsafeCall(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    if (!DlvSettings.getInstance().enableStringView) {
      return Promises.rejectedPromise()
    }
    return value.getTypePresentationAsync(node).thenAsync<XValuePresentation> { typePresentation ->
      if (typePresentation == null) {
        return@thenAsync Promises.rejectedPromise()
      }
      // The method lookup runs under a read action, and only the method's name is carried out of
      // it.
      val stringMethodName = runReadAction {
        val stringMethod = findStringMethod(project, value)
        stringMethod?.name
      }
      if (stringMethodName == null) {
        return@thenAsync Promises.rejectedPromise()
      }
      // For a value named x whose method is String, the expression is x.String().
      val callExpr = "${value.qualifiedName}.${stringMethodName}()"
      val process = value.process
      val requestFuture = process.send(DlvRequest.Call(callExpr, true)).thenAsync<XValuePresentation> { state ->
        val currentThread = state?.currentThread ?: return@thenAsync Promises.rejectedPromise()
        val returnValues = currentThread.returnValues ?: return@thenAsync Promises.rejectedPromise()
        val callResult = DlvXValue.createCallResult(
          callExpr, returnValues, process, 0, currentThread.goroutineID)
        // Any return value that is not a string rejects here, so the fallback renderer takes over.
        if (!callResult.variable.isString) {
          return@thenAsync Promises.rejectedPromise()
        }
        Promises.resolvedPromise<XValuePresentation>(DlvRegularValuePresentation(callResult.variable.value!!, typePresentation))
      }
      requestFuture
    }
  }

  private fun Promise<XValuePresentation>.withFallback(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    // The new promise gets this promise's result or, on any rejection, whatever the fallback
    // renderer produces, so the caller sees a single outcome.
    val newPromise = AsyncPromise<XValuePresentation>()
    this.onSuccess { newPromise.setResult(it) }
      .onError { fallbackRenderer.getPresentation(node, value).processed(newPromise) }
    return newPromise
  }
}
