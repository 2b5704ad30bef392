package com.jetbrains.rdserver.lobby

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.WireTransport
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import java.util.concurrent.ConcurrentHashMap

/** The guests connected to a session held through the lobby: each guest's wire, and the installation it connects from. */
class LobbyConnectionManager {
  val registry: Registry = Registry()

  class TransportHolder(val transport: WireTransport)

  class ClientConnection(val holder: TransportHolder, val installId: String)

  data class ConnectionInfo(val installId: String)

  class Registry {
    private val connections = ConcurrentHashMap<ClientId, ClientConnection>()

    fun register(clientId: ClientId, connection: ClientConnection) {
      connections[clientId] = connection
    }

    fun get(clientId: ClientId): ClientConnection = connections[clientId] ?: error("No connection of client $clientId")

    internal fun all(): Collection<ClientConnection> = connections.values
  }

  /** The connection that runs over the transport. */
  fun getConnectionInfo(transportInfo: TransportInfo): ConnectionInfo {
    val connection = registry.all().firstOrNull { it.holder.transport.transportInfo == transportInfo }
                     ?: error("No connection over $transportInfo")
    return ConnectionInfo(connection.installId)
  }
}
