package com.jetbrains.rd.platform.codeWithMe.wire.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import com.jetbrains.rd.platform.codeWithMe.wire.WireAborted
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnected
import com.jetbrains.rd.platform.codeWithMe.wire.WireFailed
import com.jetbrains.rd.platform.codeWithMe.wire.WireIdle
import com.jetbrains.rd.platform.codeWithMe.wire.WireState
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.URI
import java.util.concurrent.atomic.AtomicLong

/**
 * The client's wire to a host over an open transport [transportStatus], for as long as [lifetime] lasts: it leaves
 * [WireIdle] as soon as it sees whether the transport is open ([WireConnected], else [WireFailed]); after [start] it
 * reads what the host sends until the host closes the transport ([WireAborted]), as on the end of [lifetime].
 * The PIN check ([pinHandler]) and the unattended host's password request ([unattendedAuthHandler]) are kept for
 * the host's requests; the plain transport makes none.
 */
class ClientWire(
  private val lifetime: Lifetime,
  override val scheduler: IScheduler,
  val clientName: String,
  val clientId: ClientId,
  private val transportStatus: TransportInfo,
  private val withHide: Boolean,
  private val pinHandler: (String, ClientId, ByteArray) -> Boolean,
  private val unattendedAuthHandler: UnattendedAuthHandler?,
  val uri: URI?,
) : ProtocolWire {
  private val received = AtomicLong()
  private val status = Property(ConnectionStatus.CONNECTING)
  override val connected: Property<Boolean> = Property(false)

  private val stateProperty = StateProperty(WireIdle)
  val state: IPropertyViewWithFlow<WireState> get() = stateProperty

  init {
    state.advise(lifetime) { wireState ->
      connected.set(wireState == WireConnected)
      status.set(if (wireState == WireConnected) ConnectionStatus.CONNECTED else if (wireState == WireIdle) ConnectionStatus.CONNECTING else ConnectionStatus.DISCONNECTED)
    }
    lifetime.onTermination { stateProperty.set(WireAborted) }
    lifetime.coroutineScope.launch {
      stateProperty.set(if (transportStatus.isOpen) WireConnected else WireFailed(IOException("$clientName: the transport is closed")))
    }
  }

  /** Starts the wire: from now on what the host sends is taken in, until it closes the transport. */
  override fun start() {
    val input = transportStatus.input() ?: return
    lifetime.coroutineScope.launch(Dispatchers.IO) {
      val buffer = ByteArray(8192)
      try {
        while (true) {
          val count = input.read(buffer)
          if (count < 0) break
          received.addAndGet(count.toLong())
        }
      }
      catch (_: IOException) {
      }
      stateProperty.set(WireAborted)
    }
  }

  override fun connectionStatus(): IPropertyView<ConnectionStatus> = status

  override fun transportInfo(): TransportInfo = transportStatus

  override val bytesSent: Long get() = 0L
  override val bytesReceived: Long get() = received.get()

  private class StateProperty(initial: WireState) : Property<WireState>(initial), IPropertyViewWithFlow<WireState> {
    private val flow = MutableStateFlow(initial)

    override var value: WireState
      get() = super.value
      set(newValue) {
        super.value = newValue
        flow.value = newValue
      }

    override fun asFlow(): Flow<WireState> = flow
  }
}
