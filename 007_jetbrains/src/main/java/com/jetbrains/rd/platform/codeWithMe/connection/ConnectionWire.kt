package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.util.reactive.IPropertyView

/** One transport a guest tries to connect over; a guest may try several at once. */
interface ConnectionWire {
  val id: String
  /** Its connection status, once it has one. */
  val status: IPropertyView<WireStatus>?
  /** The session negotiated over it, once there is one. */
  val session: WireSession?
}

/** What was negotiated over a wire. */
interface WireSession {
  val policy: ConnectionPolicy?
}

/** Whether the host lets the guest in over this session. */
interface ConnectionPolicy {
  val isConnectionAllowed: Boolean
}

sealed class WireStatus

object ConnectingStatus : WireStatus()

object ConnectedStatus : WireStatus()

object DisconnectedStatus : WireStatus()
