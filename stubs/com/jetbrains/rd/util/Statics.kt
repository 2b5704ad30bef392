// Stand-in for the host's rd statics: only the members the project calls.
package com.jetbrains.rd.util

import kotlin.reflect.KClass

/** A stack of process-wide instances per type; the top one is current. */
class Statics<T : Any> private constructor() {
  private val stack = java.util.concurrent.CopyOnWriteArrayList<T>()

  fun get(): T? = stack.lastOrNull()

  fun push(value: T): AutoCloseable {
    stack.add(value)
    return AutoCloseable { stack.remove(value) }
  }

  companion object {
    private val all = java.util.concurrent.ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
