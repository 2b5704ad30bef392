package com.jetbrains.thinclient.connection

import com.intellij.idea.Main
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URI

/**
 * The thin client's start (by its registered id) and ConnectionOpener hand the link to the launcher, which runs the connection
 * flow, ConnectWithPinLambda: it stops at its emptied string table when it is first made (later uses find the class unusable),
 * before any transport is opened.
 */
class ConnectionOpenerTest {
  @Test
  fun `the thin client's start and ConnectionOpener follow the link into the connection flow, which stops at its emptied table`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { host ->
      val uri = URI("tcp://127.0.0.1:${host.localPort}")
      val error = assertThrows<ExceptionInInitializerError> { runBlocking { Main.start(listOf("ThinClientLinkStarter", uri.toString())) } }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
      assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(ConnectWithPinLambda::class.java.name) })

      var completed = false
      val again = assertThrows<NoClassDefFoundError> { runBlocking { ConnectionOpener(uri, "user") { completed = true }.open() } }
      assertTrue(again.message!!.endsWith(ConnectWithPinLambda::class.java.name), again.message)
      assertEquals(uri, ConnectionStates.UriRecorder.instance.lastUri)
      assertFalse(completed)

      host.soTimeout = 200
      assertThrows<SocketTimeoutException> { host.accept() }
    }
  }
}
