/*
 * Supplies the download dialog with Go releases. It fetches the JSON release index over HTTP and
 * keeps the releases that have an archive for the requested OS and architecture. It then hands
 * their versions to the consumer, without the "go" prefix. A chosen version becomes a
 * GoDownloadingSdk whose home is <target>/go<version>.
 */
package com.selradex.sdk.download

import com.google.gson.JsonParser
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.vfs.VfsUtilCore
import com.selradex.i18n.GoBundle
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Paths
import java.time.Duration

/**
 * Go releases from the download index (the "go.sdk.download.url" property points it elsewhere, such as a mirror):
 * a JSON list of releases with their version, stability and files per platform.
 */
class GoSdkDownloader : GoSdkDownloaderDialog<GoDownloadingSdk>() {
  override val title: String get() = GoBundle.message("go.settings.sdk.download.dialog.title")
  override val progressIconName: String get() = "Go SDK versions"

  override fun createDownloadingSdk(version: String, targetPath: String): GoDownloadingSdk =
    GoDownloadingSdk(VfsUtilCore.pathToUrl(Paths.get(targetPath, "go$version").toString()), version)

  override fun discoverVersions(os: String, arch: String, showAll: Boolean, indicator: ProgressIndicator,
                                consumer: (List<String>) -> Unit): Boolean {
    // showAll appends include=all to the query and also lifts the stable-only filter below.
    val url = System.getProperty("go.sdk.download.url", "https://go.dev/dl/") + "?mode=json" + if (showAll) "&include=all" else ""
    // A non-200 status returns false just as an I/O failure does; only the connect step has the
    // 10-second timeout.
    val body = try {
      HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()
        .send(HttpRequest.newBuilder(URI(url)).GET().build(), HttpResponse.BodyHandlers.ofString())
        .takeIf { it.statusCode() == 200 }?.body() ?: return false
    }
    catch (e: IOException) {
      LOG.info("Cannot load Go versions from $url: ${e.message}")
      return false
    }
    // A cancel during the fetch drops the result without calling the consumer.
    if (indicator.isCanceled) return false
    val versions = JsonParser.parseString(body).asJsonArray.map { it.asJsonObject }
      .filter { release -> showAll || release.get("stable")?.asBoolean == true }
      .filter { release ->
        release.getAsJsonArray("files")?.any { f ->
          val file = f.asJsonObject
          // Only archive files count, so a release offered for this platform only as an installer
          // is left out.
          file.get("os")?.asString == os && file.get("arch")?.asString == arch && file.get("kind")?.asString == "archive"
        } == true
      }
      .map { it.get("version").asString.removePrefix("go") }
    consumer(versions)
    return true
  }

  companion object {
    private val LOG = Logger.getInstance(GoSdkDownloader::class.java)
  }
}
