package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionLauncher
import com.jetbrains.thinclient.connection.lifecycle.CWMToClientLifecycleHandler
import com.jetbrains.thinclient.connection.steps.ConnectionStarted
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the connection [step] started: when [flow] points to another link, the connection moves there (the old one
 * is closed); when the host closes the connection, the tracker ends.
 */
internal suspend fun runConnectionTracker(loop: LinkConnectionLoop, flow: StateFlow<ConnectionInfo>, step: ConnectionStarted) {
  val lifecycle = CWMToClientLifecycleHandler.Lifecycle.getInstance().clientLifecycle
  var initial: ConnectionStarted? = step
  coroutineScope {
    flow.collectLatest { info ->
      val started = initial?.takeIf { it.uri == info.url }
                    ?: ConnectionLauncher.run(ConnectionFlowArguments(loop.userName, info.url)) as? ConnectionStarted
      initial?.takeIf { it !== started }?.socket?.close()
      initial = null
      if (started == null) {
        lifecycle.record("failed to connect to ${info.url}")
        this@coroutineScope.cancel()
        return@collectLatest
      }
      lifecycle.record("connected to ${info.url}")
      ConnectionLauncher.awaitClosed(started)
      lifecycle.record("disconnected from ${info.url}")
      this@coroutineScope.cancel()
    }
  }
}
