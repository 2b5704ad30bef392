package com.jetbrains.rd.platform.codeWithMe.connection.transport

/** How a guest's connection reaches the host. */
enum class TransportType {
  Unknown,
  DirectTcp,
  Peer2PeerQuic,
  TurnRelayQuic,
  WsRelay,
}
