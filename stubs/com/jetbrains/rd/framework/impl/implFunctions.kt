// Stand-in for the rd framework's call helpers: only the members the project calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the call and hands its value to [onSuccess] when it succeeds; a fault or cancellation is dropped. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).result.advise(Lifetime.Eternal) { result ->
    if (result is RdTaskResult.Success) onSuccess(result.value)
  }
}
