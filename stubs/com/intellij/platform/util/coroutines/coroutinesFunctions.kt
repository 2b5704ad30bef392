// Stand-in for the IDE platform's coroutine helpers: only the members the project calls.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Maps every element in its own coroutine; the results keep the order of the elements. */
suspend fun <T, R> Collection<T>.mapConcurrent(action: suspend (T) -> R): Collection<R> = coroutineScope {
  map { async { action(it) } }.awaitAll()
}
