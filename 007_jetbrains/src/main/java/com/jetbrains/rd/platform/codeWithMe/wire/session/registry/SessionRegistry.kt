package com.jetbrains.rd.platform.codeWithMe.wire.session.registry

import com.intellij.codeWithMe.ClientId
import java.util.concurrent.ConcurrentHashMap

/** The client's sessions with hosts, one a client id, and which of them are active. */
class SessionRegistry {
  private val sessions = ConcurrentHashMap<ClientId, RegisteredSession>()

  fun register(clientId: ClientId, session: RegisteredSession) {
    sessions[clientId] = session
  }

  fun find(clientId: ClientId): RegisteredSession? = sessions[clientId]

  fun activate(session: RegisteredSession) = session.active.set(true)

  fun deactivate(session: RegisteredSession) = session.active.set(false)
}
