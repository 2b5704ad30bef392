package com.intellij.cwm.plugin.common.transport.requests

import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.Serialization
import com.jetbrains.codeWithMe.model.SessionInfo
import com.jetbrains.codeWithMe.model.TypedClientRequest
import java.net.URI

/** The lobby server an HTTP call goes to. */
class Endpoint(private val uri: URI) {
  fun url(): String = uri.toString()
}

/** How often a call that fails to get through is tried again, and how long each try waits. */
data class RequestOptions(val retries: Int = 2, val timeoutMs: Long = 10_000)

/** One call of the lobby's HTTP API: where it goes and what it sends, as JSON. */
abstract class HttpCall(private val uri: URI, private val path: String, private val payload: Any) {
  fun endpoint(): Endpoint = Endpoint(uri)
  fun path(): String = path
  open fun method(): String = "POST"
  fun body(): String? = Serialization.instance().serialize(payload)
  fun headers(): Map<String, String> = mapOf("Content-Type" to "application/json")
  open fun options(): RequestOptions = RequestOptions()
}

class ClientRequestCall(uri: URI, request: ClientRequest) : HttpCall(uri, "/api/request", request)

class TypedClientRequestCall(uri: URI, request: TypedClientRequest) : HttpCall(uri, "/api/typedRequest", request)

class ConnectCall(uri: URI, info: ConnectInfo) : HttpCall(uri, "/api/session/connected", info)

/** The connect notice of older lobbies, without the session and the client's identity. */
class BasicConnectCall(uri: URI, info: BasicConnectInfo) : HttpCall(uri, "/api/connected", info)

class DisconnectCall(uri: URI, info: DisconnectInfo) : HttpCall(uri, "/api/session/disconnected", info)

/** The disconnect notice of older lobbies. */
class BasicDisconnectCall(uri: URI, info: BasicDisconnectInfo) : HttpCall(uri, "/api/disconnected", info)

class CloseSessionCall(uri: URI, info: SessionInfo) : HttpCall(uri, "/api/session/close", info)

class TokenExchangeCall(uri: URI, oneTimeToken: String) : HttpCall(uri, "/api/token/exchange", mapOf("token" to oneTimeToken))
