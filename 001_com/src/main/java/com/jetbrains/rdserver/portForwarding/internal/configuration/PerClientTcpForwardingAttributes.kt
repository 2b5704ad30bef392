package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a client asked for a forwarding: the port number it prefers on its side. */
data class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)
