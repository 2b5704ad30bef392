package com.jetbrains.thinclient.connection.steps

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectResult
import kotlinx.coroutines.Deferred
import java.net.URI

/** How a connection flow went. */
sealed interface ConnectionStep

/**
 * The flow made its first connection: [result] is what it gives. [awaitEnd] waits for the step the flow ends at; the flow
 * ([lifetime]) ends when the waiting ends, also when the waiting caller is cancelled.
 */
class ConnectionStarted(
  val uri: URI,
  val result: ConnectResult,
  private val lifetime: LifetimeDefinition,
  private val end: Deferred<ConnectionStep>,
) : ConnectionStep {
  suspend fun awaitEnd(): ConnectionStep = try {
    end.await()
  }
  finally {
    lifetime.terminate()
  }
}

/** The flow has ended: the host closed the connection. */
class ConnectionDone(val uri: URI) : ConnectionStep

/** The flow gave up on the host: [cause] says why. */
class ConnectionFailed(val uri: URI, val cause: Throwable) : ConnectionStep

/** The host runs a build this client can't work with (the flow's failures carry no builds, so the launcher makes none). */
class ConnectionError(val localBuild: String, val remoteBuild: String) : ConnectionStep
