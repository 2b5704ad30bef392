package com.jetbrains.rd.platform.codeWithMe.U.a

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.U.d.o.U
import com.jetbrains.rd.platform.codeWithMe.wire.session.registry.SessionRegistry
import com.jetbrains.thinclient.connection.ClientInfoProvider

/** The client's handshake with a host (obfuscated name; readable: SessionHandshake). */
object z {
  /**
   * Introduces the client [clientId] ([clientInfo]) over [connection]: [Y] when the host accepts, [d] when it declines, null
   * when it does not answer. An obfuscated member whose exchange its callers don't show: the plainest body, no answer.
   */
  fun a(clientId: ClientId, clientInfo: String, connection: U.Connection): Any? = null

  /** The handshake of [clientId] over [connection], introducing this client as [ClientInfoProvider] describes it. */
  fun negotiate(clientId: ClientId, registry: SessionRegistry, connection: U.Connection): Any? =
    a(clientId, ClientInfoProvider.getInstance().getClientInfo(), connection)
}
