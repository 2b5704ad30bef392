// Stand-in for the host's rd lifetimes: only the members the project calls.
package com.jetbrains.rd.util.lifetime

/** Hands out nested lifetimes one at a time: each new one ends the one before. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition = synchronized(this) {
    current?.terminate()
    parent.createNested().also { current = it }
  }

  fun terminateCurrent() = synchronized(this) { current?.terminate(); current = null }

  fun isTerminated(): Boolean = current?.isAlive != true
}
