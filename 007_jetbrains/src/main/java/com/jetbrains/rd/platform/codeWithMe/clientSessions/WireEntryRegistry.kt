package com.jetbrains.rd.platform.codeWithMe.clientSessions

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.buffering.ToggleableDelay
import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration

/** The clients' wires by client id; an entry whose wire stays down past [timeout] is dropped by [scheduleCleanup]. */
interface WireEntryRegistry {
  val lifetime: Lifetime
  val timeout: Duration

  val allEntries: Collection<Entry>

  fun findEntry(clientId: ClientId): Entry?

  fun findSession(clientId: ClientId): Session?

  suspend fun scheduleCleanup(lifetime: Lifetime, timeout: Duration)

  /** A client's registered connection. */
  interface Entry {
    fun connection(): Connection
  }

  interface Connection {
    fun wire(): ProtocolWire
  }

  /** A client's session over its wire. */
  interface Session {
    fun frameChannel(): ToggleableDelay
  }
}
