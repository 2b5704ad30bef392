// Stand-in for the IDE platform's JBIterable: a lazy iterable with the chaining members the project calls.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(Iterable { source.asSequence().drop(count).iterator() })

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(Iterable { source.asSequence().filter(condition).iterator() })

  fun find(condition: (E) -> Boolean): E? = source.firstOrNull(condition)

  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic
    fun <E> from(iterable: Iterable<E>?): JBIterable<E> = JBIterable(iterable ?: emptyList())
  }
}
