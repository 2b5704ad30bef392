// Stand-in for the rd framework's RdCall: a call from one side of a protocol, answered by the handler the other side set.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  /** Sets the side that answers. */
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  fun set(handler: (TReq) -> TRes) = set { _, request -> RdTask.fromResult(handler(request)) }

  /** Sets the side that answers; its handler runs on [handlerScheduler] where one is given. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) return set(handler)
    set { lifetime, request ->
      RdTask<TRes>().also { task ->
        handlerScheduler.queue {
          val answer = try { handler(lifetime, request) } catch (t: Throwable) { RdTask.faulted(t) }
          answer.result.advise(lifetime) { if (it != null) task.setResult(it) }
        }
      }
    }
  }

  /** Calls the answering side; a call nobody answers ends in a fault. */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    val answer = handler ?: return RdTask.faulted(IllegalStateException("No handler for the call"))
    return try {
      answer(lifetime, request)
    }
    catch (t: Throwable) {
      RdTask<TRes>().also { it.setResult(RdTaskResult.Fault(t)) }
    }
  }

  suspend fun startSuspending(request: TReq): TRes = start(Lifetime.Eternal, request).await()

  /** Calls the answering side and hands the result to [handler] on [scheduler], unless [lifetime] ended first. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, param: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    start(lifetime, param).result.advise(lifetime) { result ->
      if (result != null) scheduler.queue { if (lifetime.isAlive) handler(result) }
    }
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()
}
