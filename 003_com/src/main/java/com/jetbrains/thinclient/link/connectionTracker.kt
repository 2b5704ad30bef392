package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.steps.ConnectionStarted
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the connection [step] started: [ClientConnection.monitorConnection] keeps it on the link of [flow] until the
 * connection flow ends; then the [loop] ends too.
 */
internal suspend fun runConnectionTracker(loop: LinkConnectionLoop, flow: StateFlow<ConnectionInfo>, step: ConnectionStarted) {
  coroutineScope {
    val monitor = launch { ClientConnection.monitorConnection(flow, step.result) }
    step.awaitEnd()
    monitor.cancel()
  }
  loop.terminate()
}
