// Stand-in for the rd framework's RdTask: only the members the project calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CompletableDeferred

/** The pending result of a call; it is set once. */
open class RdTask<T> {
  val result: IProperty<RdTaskResult<T>?> = Property(null)
  private val done = CompletableDeferred<RdTaskResult<T>>()

  fun set(value: T) = setResult(RdTaskResult.Success(value))

  fun setResult(value: RdTaskResult<T>) {
    if (!done.complete(value)) return
    result.set(value)
  }

  /** Waits for the result: its value, or the error it ended with. */
  suspend fun await(): T = done.await().unwrap()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
    fun <T> faulted(error: Throwable): RdTask<T> = RdTask<T>().also { it.setResult(RdTaskResult.Fault(error)) }
  }
}
