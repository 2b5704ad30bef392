// Stand-in for the terminal plug-in API's data generator: computes suggestions, cached by key.
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import java.util.concurrent.ConcurrentHashMap

class ShellRuntimeDataGenerator<T : Any> internal constructor(
  val debugName: String,
  private val cacheKey: ((ShellRuntimeContext) -> String)?,
  private val body: suspend (ShellRuntimeContext) -> T,
  @Suppress("UNUSED_PARAMETER") marker: Unit,
) {
  private val cache = ConcurrentHashMap<String, T>()

  fun getCacheKey(context: ShellRuntimeContext): String? = cacheKey?.invoke(context)

  suspend fun generate(context: ShellRuntimeContext): T {
    val key = getCacheKey(context) ?: return body(context)
    cache[key]?.let { return it }
    return body(context).also { cache[key] = it }
  }
}
