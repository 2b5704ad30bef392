package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView

/** The wire a guest's connection runs over: its connection state and, once known, the transport it uses. */
interface WireTransport {
  val connectionState: IPropertyView<Any?>
  val transportInfo: TransportInfo?
}
