/*
 * Gives the fmt.Sprintf renderer a fixed argument, ignoring the debugger value and the receiver.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.util.Value
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/** A constant argument: the same value for every receiver. */
class GoFmtSprintfArgumentStatic(private val value: Value<*>) : GoFmtSprintfArgument {
  /**
   * Always an already resolved promise; never null.
   */
  override fun getValue(dlvXValue: DlvXValue, receiver: DlvApi.Variable): Promise<Value<*>?> = Promises.resolvedPromise(value)
}
