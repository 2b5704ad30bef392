package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.connection.lifecycle.CWMToClientLifecycleHandler
import com.jetbrains.thinclient.connection.steps.ConnectionDone
import com.jetbrains.thinclient.connection.steps.ConnectionFailed
import com.jetbrains.thinclient.connection.steps.ConnectionStarted
import com.jetbrains.thinclient.connection.steps.ConnectionStep
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Runs the client's connection flow for a host link (`tcp://host:port`): [ConnectWithPinLambda] with a [ConnectionInfo] of
 * the link, connecting over [ClientConnection2] and retrying as the link's settings say.
 */
class ConnectionLauncher {
  fun launch(arguments: ConnectionFlowArguments): Launch = Launch(arguments)

  /** One flow: [execute] runs it until it ends. */
  class Launch(private val arguments: ConnectionFlowArguments) {
    suspend fun execute(): ConnectionStep = when (val step = run(arguments)) {
      is ConnectionStarted -> step.awaitEnd()
      else -> step
    }
  }

  companion object {
    @JvmStatic
    val instance: ConnectionLauncher = ConnectionLauncher()

    /**
     * Starts the flow in a lifetime of its own: [ConnectionStarted] with what its first connection gives, or
     * [ConnectionFailed] when the flow gives up before. When that connection ends ([ConnectionDone]) the flow ends too.
     * A start without a window shows no progress and confirms no PIN.
     */
    suspend fun run(arguments: ConnectionFlowArguments): ConnectionStep {
      val uri = arguments.uri
      val lifetime = LifetimeDefinition()
      val first = CompletableDeferred<ConnectionStep>()
      val end = CompletableDeferred<ConnectionStep>()
      val lifecycle = CWMToClientLifecycleHandler.Lifecycle.getInstance().clientLifecycle
      val flow = ConnectWithPinLambda(ConnectionInfo(uri), object : ConnectionProgressWindow {}, SecureWirePinHandler { false }) { result ->
        if (result == null) {
          lifecycle.record("disconnected from $uri")
          end.complete(ConnectionDone(uri))
          lifetime.terminate()
        }
        else if (first.complete(ConnectionStarted(uri, result, lifetime, end))) {
          lifecycle.record("connected to $uri")
        }
      }
      lifetime.coroutineScope.launch {
        try {
          flow(this, lifetime)
        }
        catch (e: ConnectionException) {
          ConnectionFailed(uri, e).let { first.complete(it); end.complete(it) }
          lifetime.terminate()
        }
        catch (e: Throwable) {
          first.completeExceptionally(e)
          end.completeExceptionally(e)
        }
      }
      return try {
        first.await()
      }
      catch (e: Throwable) {
        lifetime.terminate()
        throw e
      }
    }
  }
}
