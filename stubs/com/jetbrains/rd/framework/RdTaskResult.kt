// Stand-in for the rd framework's RdTaskResult: only the members the project calls.
package com.jetbrains.rd.framework

/** How a call ended: with a value, cancelled, or with an error. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()

  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw java.util.concurrent.CancellationException("Task finished in Cancelled state")
    is Fault -> throw error
  }
}
