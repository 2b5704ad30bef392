package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** The port-forwarding part of the model the host shares with a client. */
class PortForwardingModel {
  /** The host asks the client to open this URL in the client's browser. */
  val openUrlInBrowser: Signal<String> = Signal()

  /** The host asks the client whether a host port may be forwarded to the client's port of this number. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}

/** The protocol's port-forwarding model, made on first use. */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }

@JvmName("portForwardingModelOf")
fun IProtocol.getPortForwardingModel(): PortForwardingModel = portForwardingModel

/** A forwarded port as the host and the client share it: where it should listen, its state and its connections. */
class RdForwardedPort(
  val portNumber: Int,
  val portStrategy: PortStrategy = PortStrategy.ERROR_WHEN_BUSY,
  val desiredSocketAddress: RdSocketAddress? = null,
) {
  val rdPortState: IOptProperty<RdPortState> = OptProperty()
  val connections: ViewableList<RdConnection> = ViewableList()
}

/** What to do when the wanted port is taken: fail, or listen on a free one instead. */
enum class PortStrategy { ERROR_WHEN_BUSY, REASSIGN_WHEN_BUSY }

enum class SocketState { LISTENING }

/** A port's socket: its state, the address it is bound to, and the error that stopped it, if any. */
data class RdPortState(val state: SocketState, val socketAddress: RdSocketAddress?, val error: String?)

data class RdSocketAddress(val host: String, val port: Int)

/**
 * One connection through a forwarded port: the bytes each way, and the half-closes of either end. [ready] fires when the
 * other end is connected; until then the accepted socket is not read.
 */
class RdConnection(val connectionId: String, val clientInitiatedPortNumber: Int) {
  /** Where the connection's handlers run, once set. */
  @Volatile
  var scheduler: IScheduler? = null

  val ready: Signal<Unit> = Signal()
  val toDestinationSocket: Signal<DebugTrafficInfo> = Signal()
  val toServerSocket: Signal<DebugTrafficInfo> = Signal()
  val destinationSocketInputShutdown: Signal<Unit> = Signal()
  val destinationSocketOutputShutdown: Signal<Unit> = Signal()
  val acceptedConnectionSocketInputShutdown: Signal<Unit> = Signal()
  val acceptedConnectionSocketOutputShutdown: Signal<Unit> = Signal()
}

/** A numbered packet of a connection's bytes. */
class DebugTrafficInfo(val counter: Int, val bytes: ByteArray)
