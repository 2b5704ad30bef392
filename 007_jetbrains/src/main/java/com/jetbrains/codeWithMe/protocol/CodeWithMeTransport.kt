package com.jetbrains.codeWithMe.protocol

/** The transport a guest is connected over, as reported to the lobby. */
enum class CodeWithMeTransport {
  Unknown,
  DirectTcp,
  Peer2PeerQuic,
  TurnRelayQuic,
  WsRelay,
}
