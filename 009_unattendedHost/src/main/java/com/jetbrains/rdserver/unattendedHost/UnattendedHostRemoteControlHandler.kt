package com.jetbrains.rdserver.unattendedHost

/** The host's handling of commands sent to it from another process (a second start with a command line). */
object UnattendedHostRemoteControlHandler {
  /** Marks the entry of such a command; the callers need nothing back from it. */
  fun controlFlowToken() {}
}
