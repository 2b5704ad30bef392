package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketException
import java.nio.file.Path
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The unattended (headless remote-development) host: whether the IDE runs as one, and the socket clients join it on.
 */
class UnattendedHostManager {
  @Volatile
  private var unattendedMode = false

  @Volatile
  private var listening: Listening? = null

  private class Listening(val socket: ServerSocket, val details: DirectConnectionDetails)

  @get:JvmName("getUnattendedMode")
  val isUnattendedMode: Boolean
    get() = unattendedMode

  fun isUnattendedMode(): Boolean = unattendedMode

  fun setUnattendedMode(value: Boolean) {
    unattendedMode = value
  }

  /**
   * Listens for clients on [address] (the loopback address when null) and [port] (a free one when it is 0).
   * A second call for the same address and port, or for any port, keeps the socket it already has; another one replaces
   * it once the new socket is bound (a failed bind keeps the old one).
   */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: PortSpec): DirectConnectionDetails {
    val bindAddress = address ?: InetAddress.getLoopbackAddress()
    listening?.let { current ->
      if (current.socket.inetAddress == bindAddress && (port.port == 0 || port.port == current.socket.localPort)) return current.details
    }
    val socket = ServerSocket(port.port, 0, bindAddress)
    listening?.socket?.close()
    val details = DirectConnectionDetails(bindAddress.hostAddress to socket.localPort, UUID.randomUUID().toString())
    listening = Listening(socket, details)
    unattendedMode = true
    thread(isDaemon = true, name = "Unattended host on ${socket.localSocketAddress}") { acceptClients(socket) }
    logger.info("Listening for clients on ${socket.localSocketAddress}")
    return details
  }

  // The clients' protocol is not part of this build: a client that connects is logged and let go.
  private fun acceptClients(socket: ServerSocket) {
    while (!socket.isClosed) {
      try {
        socket.accept().use { logger.info("Client connected from ${it.remoteSocketAddress}") }
      }
      catch (_: SocketException) {
        return
      }
    }
  }

  /** The link a client joins this host by directly, once the host listens. */
  fun remoteDevDirectLink(): String? {
    val details = listening?.details ?: return null
    val (host, port) = details.address
    val hostPart = if (host.contains(':')) "[$host]" else host
    return "tcp://$hostPart:$port#jt=${details.token}"
  }

  fun openProject(path: String): Project = ProjectManager.getInstance().openProject(Path.of(path))

  companion object {
    private val logger = Logger.getInstance(UnattendedHostManager::class.java)

    /** The project link given on the host's command line, kept on the opened project. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("unattendedHost.projectLink")

    /** Whether the host trusts every project it opens: the system property unattendedHost.trustAllProjects. */
    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattendedHost.trustAllProjects")) == true

    @JvmStatic
    fun getInstance(): UnattendedHostManager = service()

    /** "true"/"1" and "false"/"0" (any case, trimmed) as a Boolean; null for anything else. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}

/** Where a client joins the host directly: the listening (address, port), and the token it must present. */
class DirectConnectionDetails(val address: Pair<String, Int>, val token: String)
