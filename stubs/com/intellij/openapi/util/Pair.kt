// Stand-in for the IDE platform's Pair: only the members the project calls.
package com.intellij.openapi.util

open class Pair<A, B>(@JvmField val first: A, @JvmField val second: B) {
  fun getFirst(): A = first
  fun getSecond(): B = second

  override fun equals(other: Any?): Boolean = other is Pair<*, *> && other.first == first && other.second == second
  override fun hashCode(): Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
  override fun toString(): String = "<$first,$second>"

  companion object {
    @JvmStatic
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)

    @JvmStatic
    fun <A, B> pair(first: A, second: B): Pair<A, B> = Pair(first, second)
  }
}
