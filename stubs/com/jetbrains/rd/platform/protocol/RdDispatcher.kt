// Stand-in for the IDE platform's rd protocol dispatcher: only the members the project calls.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.asRdScheduler
import java.util.concurrent.Executors

/** A protocol scheduler with a background thread beside it, for work that keeps its order but stays off the protocol's thread. */
class RdDispatcher(val scheduler: IScheduler) {
  val backgroundScheduler: IScheduler get() = background

  private companion object {
    val background: IScheduler = Executors.newSingleThreadExecutor { r -> Thread(r, "rd background").also { it.isDaemon = true } }
      .asRdScheduler(ExecutionOrder.Sequential)
  }
}
