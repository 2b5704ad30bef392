package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** A host port forwarded to a client's port. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_REVERSED)
