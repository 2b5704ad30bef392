// Stand-in for the host's rd coroutine helpers: only the members the project calls.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Launches the block in the lifetime's scope: it is cancelled when the lifetime ends. */
fun Lifetime.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(context, block = block)

fun Lifetime.launch(block: suspend CoroutineScope.() -> Unit): Job = launch(kotlin.coroutines.EmptyCoroutineContext, block)

/** Waits for the first value of the property (its current one included) that meets [condition]. */
suspend fun <T> com.jetbrains.rd.util.reactive.IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
  val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  try {
    return kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
      advise(definition) { value -> if (condition(value) && continuation.isActive) continuation.resumeWith(Result.success(value)) }
    }
  }
  finally {
    definition.terminate()
  }
}
