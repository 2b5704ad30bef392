/*
 * Passes a host's guest connect and disconnect reports to the RemoteClient it was built with,
 * unchanged and in the same argument order, returning whatever that client returns.
 */
package com.intellij.cwm.plugin.common.session

import com.intellij.cwm.plugin.common.transport.RemoteClient
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport

/** A session host's reports to the lobby about the guests that connect and leave. */
class SessionClient(private val remoteClient: RemoteClient) {
  fun sendClientConnected(transport: CodeWithMeTransport, clientAnonymizedInstallId: String, connectedClientMoniker: String?,
                          connectedUserSubject: String?) =
    remoteClient.onConnect(transport, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)

  /**
   * The disconnect report adds how long the guest stayed, in milliseconds, and the reason given
   * for leaving.
   */
  fun sendClientDisconnected(transport: CodeWithMeTransport, connectionTimeMs: Long, disconnectReason: String, clientAnonymizedInstallId: String,
                             disconnectedClientMoniker: String?, disconnectedUserSubject: String?) =
    remoteClient.onDisconnect(transport, connectionTimeMs, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker,
                              disconnectedUserSubject)
}
