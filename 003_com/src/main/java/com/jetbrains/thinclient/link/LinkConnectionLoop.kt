package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/**
 * The client's link handling: takes the [requests] one by one, connecting to each new link (or moving the running
 * connection to it) and disconnecting on request; [terminate] ends it.
 */
class LinkConnectionLoop(val userName: String, private val requests: Flow<LinkRequest>) {
  /** Drop the current connection. */
  object Disconnect : LinkRequest

  /** Connect to [url]. */
  data class NewConnection(val url: URI) : LinkRequest

  /** A running connection: where it points ([urlFlow]) and the coroutine that keeps it ([job]). */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  @Volatile
  private var loopJob: Job? = null

  /** Returns when the requests and the connections they started end, or on [terminate]. */
  suspend fun run() {
    coroutineScope {
      loopJob = launch { requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this)) }
    }
  }

  fun terminate() {
    loopJob?.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
