package com.intellij.cwm.plugin.common.transport

/** Where a lobby client sends its calls: the lobby's address, and what the calls speak for. */
interface ClientSource {
  fun url(): String
}

/** A session host: its calls name the session by its id and key. */
class ServerClientSource(private val url: String, private val sessionId: String, private val sessionKey: String) : ClientSource {
  override fun url(): String = url
  fun sessionId(): String = sessionId
  fun sessionKey(): String = sessionKey
}

/** A client that holds a one-time token to exchange for its session. */
class TokenClientSource(private val url: String) : ClientSource {
  override fun url(): String = url
}
