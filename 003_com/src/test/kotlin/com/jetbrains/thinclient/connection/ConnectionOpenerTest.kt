package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.steps.ConnectionFailed
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ConnectionOpenerTest {
  @Test
  fun `opens the link's host on loopback and completes when the host ends the connection`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { host ->
      val accepted = CountDownLatch(1)
      Thread {
        host.accept().use { accepted.countDown() } // the host takes the client, then closes
      }.start()
      val uri = URI("tcp://127.0.0.1:${host.localPort}")
      var completed = false
      runBlocking { withTimeout(10_000) { ConnectionOpener(uri, "user") { completed = true }.open() } }
      assertTrue(accepted.await(1, TimeUnit.SECONDS))
      assertTrue(completed)
      assertEquals(uri, ConnectionStates.UriRecorder.instance.lastUri)
    }
  }

  @Test
  fun `a host nobody listens for fails the flow`() {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val uri = URI("tcp://127.0.0.1:$port")
    val step = runBlocking { ConnectionLauncher.run(ConnectionFlowArguments("user", uri)) }
    assertTrue(step is ConnectionFailed && step.uri == uri, "$step")
  }
}
