// Stand-in for the IDE platform's NonBlockingReadAction: a read action computed on a pool thread, unless it has expired.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class NonBlockingReadAction<T> internal constructor(private val computation: Callable<out T?>) {
  private val expirations = ArrayList<() -> Boolean>()
  private var uiConsumer: ((T) -> Unit)? = null

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = apply { expirations.add(condition) }

  /** Documents are always committed in this stand-in (there is no PSI reparse lag). */
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = apply { uiConsumer = consumer }

  /** Computes on [executor] under the read lock; an expired action is cancelled instead. */
  fun submit(executor: Executor): CompletableFuture<T> {
    val result = CompletableFuture<T>()
    executor.execute {
      if (expirations.any { it() }) { result.cancel(false); return@execute }
      try {
        @Suppress("UNCHECKED_CAST")
        val value = ApplicationManager.getApplication().runReadAction(com.intellij.openapi.util.Computable { computation.call() }) as T
        val consumer = uiConsumer
        if (consumer == null) result.complete(value)
        else ApplicationManager.getApplication().invokeLater {
          if (expirations.any { it() }) result.cancel(false) else { consumer(value); result.complete(value) }
        }
      }
      catch (t: Throwable) {
        result.completeExceptionally(t)
      }
    }
    return result
  }
}
