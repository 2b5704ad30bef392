package com.intellij.cwm.plugin.common.transport

import com.intellij.cwm.plugin.common.transport.requests.RequestOptions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlin.reflect.KClass

/** Sends HTTP calls to the lobby server and reads their answers; a call that fails to get through is tried again as its options allow. */
abstract class HttpClientBase(private val source: ClientSource) {
  private val client: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

  /** The answer, read by [deserialize] as [type], with the HTTP status; an error status throws [ErrorHttpResponseException]. */
  protected fun <T : Any> doRequest(url: String, path: String, method: String, body: String?, headers: Map<String, String>,
                                    deserialize: (String, KClass<T>) -> T, type: KClass<T>, options: RequestOptions): Pair<T, Int> {
    val builder = HttpRequest.newBuilder(URI(url.trimEnd('/') + path)).timeout(Duration.ofMillis(options.timeoutMs))
      .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    headers.forEach { (name, value) -> builder.header(name, value) }
    val request = builder.build()
    var attempt = 0
    while (true) {
      val response = try {
        client.send(request, HttpResponse.BodyHandlers.ofString())
      }
      catch (e: IOException) {
        if (attempt++ >= options.retries) throw e
        logger().info("$method $path failed (${e.message}), retrying ($attempt of ${options.retries})")
        continue
      }
      if (response.statusCode() >= 400) {
        throw ErrorHttpResponseException(response.statusCode(), "$method $path: HTTP ${response.statusCode()} ${response.body()}")
      }
      return deserialize(response.body(), type) to response.statusCode()
    }
  }

  companion object {
    private val LOG = Logger.getInstance(HttpClientBase::class.java)

    @JvmStatic
    fun logger(): Logger = LOG
  }
}
