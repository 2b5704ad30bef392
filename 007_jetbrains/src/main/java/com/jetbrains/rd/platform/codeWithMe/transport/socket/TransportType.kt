package com.jetbrains.rd.platform.codeWithMe.transport.socket

/** The kinds of transport a connection may use. */
enum class TransportType(val displayName: String) {
  DIRECT_TCP("Direct TCP"),
  RELAY("Relay"),
  QUIC("QUIC"),
  TURN("TURN"),
}
