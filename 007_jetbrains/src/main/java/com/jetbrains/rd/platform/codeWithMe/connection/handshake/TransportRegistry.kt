package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.transport.socket.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** The transport creators of a connection, and the connect that races them. */
interface TransportRegistry {
  val transports: List<TransportCreator>

  fun addCreator(creator: TransportCreator)
  fun addCreators(list: List<TransportCreator>)
  fun filterByType(transportType: TransportType): List<TransportCreator>

  suspend fun connect(lifetime: Lifetime): TransportInfo
}
