package com.jetbrains.rd.platform.codeWithMe.U

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.wire.session.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * A client's session with a host (obfuscated name): [name], its [ClientId] and the connection attached to it, which is [k.a]
 * until one is. The obfuscated getter [a] stands for all three; the type asked for picks which.
 */
class t(val name: String, val clientId: ClientId) {
  val connection: Property<Any> = Property(k.a)

  /** The session (readable name: WireSession) of the client of [wire], attached to it until [lifetime] ends. */
  constructor(wire: ClientWire, lifetime: Lifetime) : this(wire.clientName, wire.clientId) {
    a(wire)
    lifetime.onTermination { connection.set(k.a) }
  }

  inline fun <reified T : Any> a(): T = when (T::class) {
    String::class -> name as T
    ClientId::class -> clientId as T
    else -> connection as T
  }

  /** Attaches [connection] to the session. */
  fun a(connection: Any) = this.connection.set(connection)

  /** The session is ready after its connection was attached; an obfuscated step whose work its callers don't show: none here. */
  fun U() {}
}
