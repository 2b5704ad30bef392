package com.jetbrains.rdserver.portForwarding

/** Limits of port forwarding. */
object PortForwardingConfiguration {
  /** The TCP port numbers a forwarding may use. */
  val validPortsRange: IntRange = 1..65535
}
