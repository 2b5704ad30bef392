package com.selradex.dlv

import com.selradex.dlv.protocol.DlvApi
import com.selradex.dlv.renderer.DlvValueRenderers
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigInteger

/**
 * A Go value shown in the debugger. qualifiedName is the expression that reaches it from the
 * frame; topFollowedPointer is the pointer (or interface) value this one was reached through.
 */
class DlvXValue(
  val process: DlvDebugProcess,
  val variable: DlvApi.Variable,
  val qualifiedName: String,
  val myFrameId: Int,
  val myGoroutineId: Long,
  val topFollowedPointer: DlvXValue? = null,
) {
  /** The type as shown, or null when types are hidden in the settings. */
  fun getTypePresentationAsync(node: XValueNode): Promise<String?> =
    Promises.resolvedPromise(if (DlvSettings.instance.showTypes) variable.type else null)

  /**
   * The types along the pointers followed to this value: of the pointer or interface it was reached through (this value
   * itself when none), then of each single child below it, e.g. [error, *main.MyErr].
   */
  fun getTypePartsAsync(node: XValueNode): Promise<List<String>> {
    val parts = mutableListOf<String>()
    var v: DlvApi.Variable? = (topFollowedPointer ?: this).variable
    while (v != null) {
      parts += v.type
      v = if ((v.isInterface || v.isPtr) && v.children.size == 1) v.children[0] else null
    }
    return Promises.resolvedPromise(parts)
  }

  /** Shows the value through the renderer picked for it. */
  fun computePresentation(project: Project, node: XValueNode) {
    DlvValueRenderers.getRenderer(project, this).getPresentation(node, this)
      .onSuccess { node.setPresentation(null, it, variable.children.isNotEmpty()) }
  }

  companion object {
    /** The first value a call returned, as a value of the given goroutine's top frame. */
    @JvmStatic
    fun createCallResult(callExpr: String, returnValues: Array<DlvApi.Variable>, process: DlvDebugProcess, frameId: Int, goroutineId: Long): DlvXValue {
      val result = returnValues.firstOrNull() ?: DlvApi.Variable().also { it.unreadable = "no value returned" }
      return DlvXValue(process, result, callExpr, frameId, goroutineId)
    }

    /** An expression Delve evaluates to this variable again: the value at its address, as its type. */
    @JvmStatic
    fun evaluationExpression(variable: DlvApi.Variable): String = "*(*\"${variable.type}\")(0x${variable.addr.toString(16)})"

    @JvmStatic
    fun isZero(addr: BigInteger?): Boolean = addr == null || addr.signum() == 0
  }
}
