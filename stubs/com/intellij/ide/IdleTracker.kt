// Stand-in for the IDE platform's IdleTracker: when the user was last active.
package com.intellij.ide

open class IdleTracker {
  @Volatile
  var lastActivity: Long = System.currentTimeMillis()
    private set

  fun restartIdleTimer() {
    lastActivity = System.currentTimeMillis()
  }
}
