package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** A client's port forwarded to a host port. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_DIRECT)
