/*
 * Continuation for a suspending call in SyncController: it keeps three saved values, a started
 * flag, a label and the last result, and on resumption hands itself back to suspendRun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ScopedContinuation(
  private val syncController: SyncController,
  continuation: Continuation<*>
) : ContinuationImpl(continuation as Continuation<Any?>) {
  @JvmField
  var savedSecond: Any? = null
  @JvmField
  var savedFirst: Any? = null
  @JvmField
  var savedThird: Any? = null
  @JvmField
  var started: Boolean = false
  var result: Result<Any?> = Result.success(null)
  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit and keeps the lower bits, so label 1 becomes 0x80000001.
    this.label = this.label or Integer.MIN_VALUE
    return syncController.suspendRun(null, this)
  }
}
