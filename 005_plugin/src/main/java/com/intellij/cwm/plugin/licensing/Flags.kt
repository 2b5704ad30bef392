package com.intellij.cwm.plugin.licensing

import com.intellij.cwm.plugin.common.session.SessionClient
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * The project's shared session as the host holds it: the session's id and transport once started, the socket
 * it listens on for guests, and its join link. (An obfuscated class: members whose work its callers don't show
 * keep their plainest form, listed in the status file.)
 */
class Flags(private val project: Project) : Disposable {
  @Volatile
  var sessionId: String? = null

  @Volatile
  var sessionInfo: Any? = null

  @Volatile
  private var listening: ServerSocket? = null

  /** Listens for guests on the interface and port. */
  fun listen(interfaceId: String, port: Int) {
    listening?.close()
    listening = ServerSocket(port, 50, InetAddress.getByName(interfaceId))
  }

  /** The link guests join the session with: the lobby's address and the session's id. */
  fun requestJoinLink(): CompletionStage<URI> {
    val id = sessionId ?: return CompletableFuture.failedFuture(IllegalStateException("No session is started in ${project.name}"))
    val lobby = service<CodeWithMeSystemSettings>().currentConfig.value as? LobbyServerConfiguration.Public
                ?: return CompletableFuture.failedFuture(IllegalStateException("No public lobby is configured"))
    return CompletableFuture.completedFuture(URI(lobby.url.serverURL.trimEnd('/') + "/" + id))
  }

  /** The project's session, as the launcher starts it. */
  fun current(): Any? = sessionInfo

  /** Ends the session: guests can no longer join. */
  fun stop() {
    sessionId = null
    sessionInfo = null
    listening?.close()
    listening = null
  }

  override fun dispose() = stop()

  /** The application's view of the flags: per project. */
  class Holder {
    fun forProject(project: Project): Flags = getInstance(project)
  }

  companion object {
    @JvmStatic
    val instance: Holder = Holder()

    fun getInstance(project: Project): Flags = project.service()

    /** The restriction in force on the session features, if any (none in this build). */
    @JvmStatic
    fun currentFlags(): Any? = null

    suspend fun retry(backoffFactor: Double, attempts: Int, action: suspend () -> Unit) = com.intellij.cwm.plugin.licensing.retry(backoffFactor, attempts, action)
  }
}

/** A session held through the lobby: what reports its guests to the lobby. */
class SessionTransport(val clientSession: ClientSession?) {
  class ClientSession(val sessionClient: SessionClient?)
}

/** Runs [action] up to [attempts] times while it throws, waiting longer by [backoffFactor] between tries; the last failure is thrown. */
suspend fun retry(backoffFactor: Double, attempts: Int, action: suspend () -> Unit) {
  var wait = 100.0
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (_: Exception) {
      delay(wait.toLong())
      wait *= backoffFactor
    }
  }
  action()
}
