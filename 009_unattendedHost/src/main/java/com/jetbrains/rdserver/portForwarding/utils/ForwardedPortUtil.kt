package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort

object ForwardedPortUtil {
  /** A TCP port the host forwards for all clients itself, which the users' port table does not show. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = isGlobalForwardedPort(port.configuration)
}
