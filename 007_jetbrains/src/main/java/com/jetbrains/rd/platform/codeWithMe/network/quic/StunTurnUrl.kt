package com.jetbrains.rd.platform.codeWithMe.network.quic

/** A STUN or TURN server address (stun:, stuns:, turn: or turns: URL); a missing port is the protocol's default. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol(val defaultPort: Int) {
    STUN(3478), STUNS(5349), TURN(3478), TURNS(5349)
  }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"
}
