package com.jetbrains.rd.platform.codeWithMe.U.d.o

import com.jetbrains.rd.platform.codeWithMe.buffering.ToggleableDelay
import com.jetbrains.rd.platform.codeWithMe.wire.transport.client.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.TransportConnector
import java.io.InputStream
import java.net.Socket

/**
 * The client's protocol end over one transport (obfuscated name; readable: TransportClient): configured with the
 * transport, or with the settings it is opened from, then connected.
 */
class U(private val lifetime: Lifetime) {
  private var transport: Transport? = null
  private var settings: ConnectionSettings? = null

  /** An open transport to the host: its socket and a name for logs; [f] closes it. */
  class Transport(val socket: Socket, val name: String) : AutoCloseable {
    fun f() = socket.close()

    override fun close() = f()
  }

  /** The protocol's connection over its transport. */
  class Connection(private val open: Transport) : TransportInfo {
    val name: String get() = open.name
    fun a(): Transport = open
    val transport: Transport get() = open

    override fun frameChannel(): ToggleableDelay? = null
    override val isOpen: Boolean get() = transport.socket.isConnected && !transport.socket.isClosed
    override fun input(): InputStream = transport.socket.getInputStream()
  }

  fun a(transport: Transport) {
    this.transport = transport
    lifetime.onTermination { transport.f() }
  }

  /** Connects over the configured transport for [connectionLifetime]. */
  fun a(connectionLifetime: Lifetime): Connection {
    val open = transport ?: error("No transport configured")
    connectionLifetime.onTermination { open.f() }
    return Connection(open)
  }

  /** Configures the end with the settings its transport is opened from at [connect]. */
  fun configure(settings: ConnectionSettings) {
    this.settings = settings
  }

  /** Opens the transport of the configured settings (unless one was given) and connects over it. */
  suspend fun connect(connectionLifetime: Lifetime): Connection {
    if (transport == null) a(TransportConnector.connect(lifetime, settings ?: error("No transport configured"), null).a())
    return a(connectionLifetime)
  }
}
