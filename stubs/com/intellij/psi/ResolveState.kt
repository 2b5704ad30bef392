// Stand-in for the IDE platform's resolve state: a map of keyed values.
package com.intellij.psi

import com.intellij.openapi.util.Key

class ResolveState private constructor(private val values: Map<Key<*>, Any?>) {
  @Suppress("UNCHECKED_CAST")
  fun <T> get(key: Key<T>): T? = values[key] as T?

  fun <T> put(key: Key<T>, value: T?): ResolveState = ResolveState(values + (key to value))

  companion object {
    private val INITIAL = ResolveState(emptyMap())

    @JvmStatic
    fun initial(): ResolveState = INITIAL
  }
}
