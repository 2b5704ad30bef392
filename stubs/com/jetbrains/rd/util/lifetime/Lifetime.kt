// Stand-in for the host's rd lifetimes: only the members the project calls.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList

enum class LifetimeStatus { Alive, Canceling, Terminating, Terminated }

/** A span of time that ends once; the actions registered on it run, last first, when it ends. */
sealed class Lifetime {
  internal val actions = CopyOnWriteArrayList<() -> Unit>()
  @Volatile protected var state = LifetimeStatus.Alive

  val status: LifetimeStatus get() = state

  /** Registers the action; on an ended lifetime it runs at once. */
  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (state != LifetimeStatus.Alive) return false
    actions.add(action)
    true
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  /** A coroutine scope cancelled when the lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
      .also { scope -> onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() } }
  }

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { atomicAction(it) }

  fun <T> executeIfAlive(action: () -> T): T? = if (state == LifetimeStatus.Alive) action() else null

  /** Runs the opening while alive and registers the closing for the end; null on an ended lifetime. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (state != LifetimeStatus.Alive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** Runs the opening and registers the closing for the end of the lifetime. */
  fun <T> bracket(opening: () -> T, terminationAction: () -> Unit): T {
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** Runs the opening while alive and registers the closing for the end; on an ended lifetime it throws CancellationException. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T =
    bracketIfAlive(opening, terminationAction) ?: throw java.util.concurrent.CancellationException("Lifetime is not alive")

  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (state != LifetimeStatus.Alive) return null
    val result = opening()
    onTermination { terminationAction(result) }
    return result
  }

  companion object {
    val Eternal: Lifetime = LifetimeDefinition()

    fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition = LifetimeDefinition().also { def ->
      lifetimes.forEach { it.onTermination { def.terminate() } }
    }
  }
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = status != LifetimeStatus.Alive

fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = Lifetime.intersect(this, other)
