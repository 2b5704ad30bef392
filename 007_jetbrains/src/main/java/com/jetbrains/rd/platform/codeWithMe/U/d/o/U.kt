package com.jetbrains.rd.platform.codeWithMe.U.d.o

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.Socket

/** The client's protocol end over one transport (obfuscated name): configured with the transport, then connected. */
class U(private val lifetime: Lifetime) {
  private var transport: Transport? = null

  /** An open transport to the host: its socket and a name for logs; [f] closes it. */
  class Transport(val socket: Socket, val name: String) {
    fun f() = socket.close()
  }

  /** The protocol's connection over its transport. */
  class Connection(private val transport: Transport) {
    val name: String get() = transport.name
    fun a(): Transport = transport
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
}
