package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.steps.ConnectionDone
import com.jetbrains.thinclient.connection.steps.ConnectionFailed
import com.jetbrains.thinclient.connection.steps.ConnectionStarted
import com.jetbrains.thinclient.connection.steps.ConnectionStep
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.coroutines.resume

/** Runs the connection flow for a host link (`tcp://host:port`): reaches the host and hands back how it went. */
class ConnectionLauncher {
  fun launch(arguments: ConnectionFlowArguments): Launch = Launch(arguments)

  /** One flow: [execute] connects and holds the connection until the host ends it. */
  class Launch(private val arguments: ConnectionFlowArguments) {
    suspend fun execute(): ConnectionStep = when (val step = run(arguments)) {
      is ConnectionStarted -> awaitClosed(step)
      else -> step
    }
  }

  companion object {
    private val LOG = Logger.getInstance(ConnectionLauncher::class.java)
    private const val CONNECT_TIMEOUT_MS = 10_000

    @JvmStatic
    val instance: ConnectionLauncher = ConnectionLauncher()

    /** Opens the connection to the host named by the link: [ConnectionStarted] with it, or [ConnectionFailed]. */
    suspend fun run(arguments: ConnectionFlowArguments): ConnectionStep = withContext(Dispatchers.IO) {
      val uri = arguments.uri
      try {
        val port = if (uri.port >= 0) uri.port else throw IOException("No port in $uri")
        val socket = Socket()
        try {
          runInterruptible { socket.connect(InetSocketAddress(uri.host ?: "localhost", port), CONNECT_TIMEOUT_MS) }
        }
        catch (e: Throwable) {
          socket.close()
          throw e
        }
        LOG.info("${arguments.userName} connected to $uri")
        ConnectionStarted(uri, socket)
      }
      catch (e: IOException) {
        LOG.warn("Can't connect to $uri: $e")
        ConnectionFailed(uri, e)
      }
    }

    /** Holds a started connection until the host closes it (or the caller is cancelled, which closes it). */
    suspend fun awaitClosed(step: ConnectionStarted): ConnectionStep = withContext(Dispatchers.IO) {
      val socket = step.socket
      suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { socket.close() }
        Thread({
          try {
            val input = socket.getInputStream()
            while (input.read() >= 0) {
              // the host's data is taken by the protocol layer, not here
            }
          }
          catch (_: IOException) {
          }
          finally {
            socket.close()
          }
          if (continuation.isActive) continuation.resume(ConnectionDone(step.uri))
        }, "Connection to ${step.uri}").apply { isDaemon = true }.start()
      }
    }
  }
}
