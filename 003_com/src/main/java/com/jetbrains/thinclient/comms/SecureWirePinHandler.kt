package com.jetbrains.thinclient.comms

/** Checks a secure wire's PIN made from the host's [randomBytes]: true when the user confirms it. */
fun interface SecureWirePinHandler {
  fun handlePin(randomBytes: ByteArray): Boolean
}
