package com.jetbrains.rd.platform.codeWithMe.wire.session

/** Answers an unattended host's password request for the host at [serverUrl]. */
interface UnattendedAuthHandler {
  val serverUrl: String
}
