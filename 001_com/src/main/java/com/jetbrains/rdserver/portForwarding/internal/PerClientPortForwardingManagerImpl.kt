package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager

/** The port-forwarding manager of a client session: [getPorts] gives the ports forwarded for that client. */
class PerClientPortForwardingManagerImpl : PortForwardingManagerImpl(), PerClientPortForwardingManager
