package com.jetbrains.rd.platform.codeWithMe.wire

import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView

/** The wire a client's protocol runs over. */
interface ProtocolWire : com.jetbrains.rd.framework.IWire {
  override val connected: IPropertyView<Boolean>

  /** Where the protocol over the wire runs its work. */
  val scheduler: com.jetbrains.rd.util.reactive.IScheduler

  /** Starts the wire once the protocol over it is set up. */
  fun start()

  fun connectionStatus(): IPropertyView<ConnectionStatus>

  /** The transport under the wire, once there is one. */
  fun transportInfo(): TransportInfo?

  /** Bytes written to and read from the wire so far. */
  val bytesSent: Long
  val bytesReceived: Long
}
