package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/** Reacts to the states a client's connection goes through; when the connection is over, the client exits. */
abstract class ConnectionStateHandler(protected val scope: CoroutineScope) {
  abstract val clientTag: String

  abstract suspend fun onConnectionStateChanged(connectionState: ConnectionStateKind)

  /** Handles the state as the connection's own. */
  suspend fun handleConnectionState(connectionState: ConnectionStateKind) {
    LOG.info("$clientTag: connection state $connectionState")
    onConnectionStateChanged(connectionState)
  }

  /** The connection code an exit code stands for. */
  protected fun toConnectionCode(exitCode: Int): ConnectionCode =
    ConnectionCode.entries.firstOrNull { it.toExitCode() == exitCode } ?: throw IllegalArgumentException("Unknown connection exit code $exitCode")

  /** The connection ended with [exitCode]: the client's application ends. */
  fun onConnectionTerminated(exitCode: Int) {
    LOG.info("$clientTag: connection terminated with exit code $exitCode")
    ApplicationManager.getApplication().exit(true, true, false)
  }

  companion object {
    private val LOG = Logger.getInstance(ConnectionStateHandler::class.java)
  }
}
