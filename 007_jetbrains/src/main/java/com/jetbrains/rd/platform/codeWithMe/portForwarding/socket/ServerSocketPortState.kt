package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/**
 * The state of the listening socket of a forwarded port: not assigned yet, listening on [Assigned.port],
 * or failed for [FailedToAssign.reason].
 */
sealed class ServerSocketPortState {
  data class Assigned(val port: Int) : ServerSocketPortState()
  data class FailedToAssign(val reason: String?) : ServerSocketPortState()
  object NotAssigned : ServerSocketPortState()

  /** Whether the port sockets' traffic handling is paused: it runs while the flag is down. */
  companion object {
    @Volatile
    private var paused = false

    fun isGuardRaised(): Boolean = paused

    fun isGuardLowered(): Boolean = !paused

    fun isEnabled(): Boolean = !paused

    fun setPaused(value: Boolean) {
      paused = value
    }
  }
}
