/*
 * Serves a fixed download index from a loopback HttpServer and points GoSdkDownloader at it
 * through the go.sdk.download.url property. It checks which versions discoverVersions reports per
 * platform and stability, which query it sends, that an unserved path yields false, and what
 * createDownloadingSdk builds.
 */
package com.selradex.sdk.download

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Paths

class GoSdkDownloaderTest {
  private val index = """[
    {"version":"go1.23rc1","stable":false,"files":[{"os":"linux","arch":"amd64","kind":"archive"}]},
    {"version":"go1.22.5","stable":true,"files":[{"os":"linux","arch":"amd64","kind":"archive"},{"os":"darwin","arch":"arm64","kind":"archive"}]},
    {"version":"go1.22.4","stable":true,"files":[{"os":"linux","arch":"amd64","kind":"source"},{"os":"darwin","arch":"arm64","kind":"archive"}]}
  ]"""

  @Test
  fun `versions are those with an archive for the platform, unstable ones only on request`() {
    // Port 0 lets the OS pick a free port, read back later from server.address.port.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val queries = ArrayList<String?>()
    server.createContext("/dl/") { exchange ->
      queries.add(exchange.requestURI.query)
      val body = index.toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      System.setProperty("go.sdk.download.url", "http://127.0.0.1:${server.address.port}/dl/")
      val downloader = GoSdkDownloader()
      val found = ArrayList<List<String>>()
      assertTrue(downloader.discoverVersions("linux", "amd64", false, EmptyProgressIndicator()) { found.add(it) })
      assertTrue(downloader.discoverVersions("linux", "amd64", true, EmptyProgressIndicator()) { found.add(it) })
      assertTrue(downloader.discoverVersions("darwin", "arm64", false, EmptyProgressIndicator()) { found.add(it) })
      // Worked filter: for linux/amd64, go1.23rc1 is unstable and go1.22.4 has only a source file,
      // leaving 1.22.5; asking for unstable adds 1.23rc1; darwin/arm64 has archives for both
      // stable releases. The go prefix is dropped and index order kept.
      assertEquals(listOf(listOf("1.22.5"), listOf("1.23rc1", "1.22.5"), listOf("1.22.5", "1.22.4")), found)
      // Asking for unstable versions adds include=all to mode=json.
      assertEquals(listOf("mode=json", "mode=json&include=all", "mode=json"), queries)

      // No context serves /missing/, so the server answers 404.
      System.setProperty("go.sdk.download.url", "http://127.0.0.1:${server.address.port}/missing/")
      assertFalse(downloader.discoverVersions("linux", "amd64", false, EmptyProgressIndicator()) { found.add(it) })
    }
    finally {
      server.stop(0)
      // The property is process-wide, so it is cleared even when an assertion above fails.
      System.clearProperty("go.sdk.download.url")
    }
    val sdk = GoSdkDownloader().createDownloadingSdk("1.22.5", "/opt/sdk")
    assertEquals("1.22.5", sdk.version)
    // Home is the install folder plus "go" and the version; backslashes are normalised so the
    // comparison also holds on Windows.
    assertEquals(Paths.get("/opt/sdk", "go1.22.5").toString().replace('\\', '/'), sdk.homePath)
    assertFalse(sdk.isValid)
  }
}
