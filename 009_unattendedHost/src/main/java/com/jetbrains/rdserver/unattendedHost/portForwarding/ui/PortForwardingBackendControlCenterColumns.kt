package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

/** The columns of the port-forwarding table of the host's control center, in the order a row lists them. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS, NAME, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE
}
