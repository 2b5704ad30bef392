// Stand-in for the host's rd lifetimes: only the members the project calls.
package com.jetbrains.rd.util.lifetime

/** A lifetime that its owner ends; a nested one ends with its parent. */
class LifetimeDefinition() : Lifetime() {
  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive { terminate() }) state = LifetimeStatus.Terminated
  }

  val lifetime: Lifetime get() = this

  /** Ends the lifetime and runs its actions, last registered first; false if it had ended already. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    val toRun = synchronized(actions) {
      if (state != LifetimeStatus.Alive) return false
      state = LifetimeStatus.Terminating
      actions.toList().also { actions.clear() }
    }
    var error: Throwable? = null
    for (action in toRun.asReversed()) {
      try { action() } catch (t: Throwable) { if (error == null) error = t else error.addSuppressed(t) }
    }
    state = LifetimeStatus.Terminated
    error?.let { throw it }
    return true
  }
}
