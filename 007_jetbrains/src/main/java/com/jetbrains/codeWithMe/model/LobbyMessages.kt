package com.jetbrains.codeWithMe.model

import com.google.gson.Gson
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport
import kotlin.reflect.KClass

/** The messages a session host and its guests exchange with the lobby server, and their JSON form. */
class Serialization private constructor() {
  private val gson = Gson()

  fun serialize(value: Any): String = gson.toJson(value)

  fun <T : Any> deserialize(text: String, type: KClass<T>): T = gson.fromJson(text.ifBlank { "{}" }, type.java)

  companion object {
    private val INSTANCE = Serialization()

    @JvmStatic
    fun instance(): Serialization = INSTANCE
  }
}

/** The lobby names the transports the same way the connection statistics do. */
typealias TransportKind = CodeWithMeTransport

data class IdentityValue(val value: String)

data class ClientRequest(val type: String, val data: Map<String, String> = emptyMap())

data class ClientResponse(val data: Map<String, String> = emptyMap())

data class TypedClientRequest(val type: String, val payload: String)

data class TypedClientResponse(val type: String, val payload: String?)

data class SessionInfo(val sessionId: String, val sessionKey: String)

data class ConnectInfo(
  val sessionId: String,
  val sessionKey: String,
  val transport: TransportKind,
  val connectionClientId: String,
  val connectedClientMoniker: IdentityValue?,
  val connectedUserSubject: IdentityValue?,
)

data class BasicConnectInfo(val transport: TransportKind, val connectionClientId: String)

data class DisconnectInfo(
  val sessionId: String,
  val sessionKey: String,
  val transport: TransportKind,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: IdentityValue?,
  val disconnectedUserSubject: IdentityValue?,
)

data class BasicDisconnectInfo(
  val transport: TransportKind,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
)

/** What a one-time token is exchanged for: the session it admits to. */
data class TokenExchangeResult(val sessionId: String, val sessionKey: String)
