// Stand-in for the host's rd threading: only the members the project calls.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs queued actions one by one on its own thread until the lifetime ends. */
class SingleThreadScheduler(lifetime: Lifetime, name: String) : IScheduler {
  @Volatile private var thread: Thread? = null
  private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, name).also { it.isDaemon = true; thread = it } }

  init {
    lifetime.onTermination { executor.shutdown() }
  }

  override fun queue(action: () -> Unit) {
    executor.execute(action)
  }

  override val isActive: Boolean get() = Thread.currentThread() == thread

  override fun flush() {
    executor.submit {}.get(1, TimeUnit.MINUTES)
  }
}

/** An rd scheduler over an executor. */
fun java.util.concurrent.Executor.asRdScheduler(order: ExecutionOrder): IScheduler = object : IScheduler {
  private val running = ThreadLocal.withInitial { false }
  override fun queue(action: () -> Unit) = execute { running.set(true); try { action() } finally { running.set(false) } }
  override val isActive: Boolean get() = running.get()
}
