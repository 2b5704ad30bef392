package com.jetbrains.rd.platform.codeWithMe.wire

import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView

/** The wire a client's protocol runs over. */
interface ProtocolWire {
  val connected: IPropertyView<Boolean>

  fun connectionStatus(): IPropertyView<ConnectionStatus>

  /** The transport under the wire, once there is one. */
  fun transportInfo(): TransportInfo?

  /** Bytes written to and read from the wire so far. */
  val bytesSent: Long
  val bytesReceived: Long
}
