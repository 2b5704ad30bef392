package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import java.util.concurrent.ConcurrentHashMap

/** The socket a TURN client talks through, with the peers bound to channels on its allocation. */
class TurnSocket(socket: IDatagramSocketWrapper) : IDatagramSocketWrapper by socket {
  val peersByChannel: MutableMap<Char, TurnChannel> = ConcurrentHashMap()
}
