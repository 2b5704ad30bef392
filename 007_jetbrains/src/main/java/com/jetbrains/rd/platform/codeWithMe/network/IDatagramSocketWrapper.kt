package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by several users, each listening to the packets of one remote address. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress

  fun send(data: ByteArray, address: InetSocketAddress)

  /** Calls [handler] with every packet received from [address] while [lifetime] is alive. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)
}
