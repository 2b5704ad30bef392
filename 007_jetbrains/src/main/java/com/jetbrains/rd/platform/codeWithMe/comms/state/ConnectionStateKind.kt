/*
 * A sealed hierarchy lets a when over connection states be exhaustive. Five states are plain
 * objects.
 */
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDeclineReason

/** The states a connection goes through, from not connected to terminated. */
sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()
  data object Connecting : ConnectionStateKind()
  data object Connected : ConnectionStateKind()
  data object Faulted : ConnectionStateKind()
  data object Closed : ConnectionStateKind()
  /**
   * Holds the host's reason for declining.
   */
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()
  /**
   * Holds the exit code and an optional message.
   */
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
