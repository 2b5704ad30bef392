package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.U.d.o.U
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDetails
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Opens the transport to the host of a link (`tcp://host:port`), for as long as a lifetime lasts. */
object TransportConnector {
  private const val CONNECT_TIMEOUT_MS = 10_000

  /** The transport, open, for the protocol's handshake ([Handshake.a]); [progress] would show the connecting. */
  class Handshake(private val transport: U.Transport) {
    fun a(): U.Transport = transport
  }

  suspend fun connect(lifetime: Lifetime, settings: ConnectionSettings, progress: Any?): Handshake = withContext(Dispatchers.IO) {
    val uri = settings.uri
    val port = if (uri.port >= 0) uri.port else throw IOException("No port in $uri")
    val socket = Socket()
    lifetime.onTermination { socket.close() }
    runInterruptible { socket.connect(InetSocketAddress(uri.host ?: "localhost", port), CONNECT_TIMEOUT_MS) }
    Handshake(U.Transport(socket, uri.toString()))
  }

  /** The details a connection to the host of [settings] is made with, the form the first connection asks for. */
  operator fun invoke(lifetime: Lifetime, settings: ConnectionSettings, progress: Any?): ConnectionDetails = ConnectionDetails(settings)
}
