package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.transport.socket.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes one kind of transport; null when it could not. */
interface TransportCreator {
  val name: String
  val type: TransportType

  suspend fun connect(lifetime: Lifetime): TransportInfo?

  /** A transport for the given connection attempt. */
  suspend fun create(lifetime: Lifetime, attempt: Int): TransportInfo? = connect(lifetime)?.also { it.markAttempt(attempt) }
}
