package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.util.Value
import org.jetbrains.concurrency.Promise

/** An argument of the fmt.Sprintf call in a String method. */
interface GoFmtSprintfArgument {
  /** The argument's value for the given receiver, or null when it cannot be had. */
  fun getValue(dlvXValue: DlvXValue, receiver: DlvApi.Variable): Promise<Value<*>?>?
}
