package com.jetbrains.rd.platform.codeWithMe.network.turn

import java.net.InetSocketAddress

/** A channel bound to a peer; a binding lasts ten minutes on the server and is renewed at half of that. */
class TurnChannel(val channelNumber: Char, val peerAddress: InetSocketAddress, private val boundAtMs: Long = System.currentTimeMillis()) {
  fun isRefreshRequired(): Boolean = System.currentTimeMillis() - boundAtMs >= BINDING_LIFETIME_MS / 2

  companion object {
    private const val BINDING_LIFETIME_MS = 10 * 60 * 1000L
  }
}
