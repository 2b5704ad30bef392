// Stand-in for the IDE platform's test-mode flags: keyed switches that tests set, in memory.
package com.intellij.testFramework

import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

object TestModeFlags {
  private val flags = ConcurrentHashMap<Key<*>, Any>()

  @JvmStatic
  fun <T> set(key: Key<T>, value: T?) {
    if (value == null) flags.remove(key) else flags[key] = value
  }

  @JvmStatic
  fun <T> get(key: Key<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return flags[key] as T?
  }

  @JvmStatic
  fun `is`(key: Key<Boolean>): Boolean = get(key) == true

  /** Sets the flag until [parentDisposable] is disposed. */
  @JvmStatic
  fun <T> set(key: Key<T>, value: T?, parentDisposable: com.intellij.openapi.Disposable) {
    set(key, value)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { reset(key) }
  }

  @JvmStatic
  fun <T> reset(key: Key<T>) { flags.remove(key) }
}
