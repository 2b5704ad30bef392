package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is forwarded: TCP forwarding of one of the [TcpForwardingType]s, or exposure through a URL. */
abstract class PortConfiguration {
  abstract class TcpForwarding(val type: TcpForwardingType) : PortConfiguration()

  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  fun isExposedPort(): Boolean = isExposedPort(this)

  fun isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort(this)
}

/** A port shared by all clients, a client's port forwarded to the host (direct), or the host's port forwarded to a client (reversed). */
enum class TcpForwardingType { GLOBAL, PER_CLIENT_DIRECT, PER_CLIENT_REVERSED }

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.type == TcpForwardingType.GLOBAL

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.type == TcpForwardingType.PER_CLIENT_DIRECT

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.type == TcpForwardingType.PER_CLIENT_REVERSED

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure
