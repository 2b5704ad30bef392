// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

/** Runs queued actions on its thread. */
interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  fun assertThread(debugInfo: Any? = null) {
    if (!isActive) throw IllegalStateException("Wrong thread for $this" + (debugInfo?.let { ": $it" } ?: ""))
  }
  fun invokeOrQueue(action: () -> Unit) = if (isActive) action() else queue(action)
  fun flush() {}
}

enum class ExecutionOrder { Sequential, OutOfOrder, Unknown }
