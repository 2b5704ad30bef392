package com.intellij.cwm.plugin.common.transport

import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.TransportKind
import com.jetbrains.codeWithMe.model.TypedClientRequest
import com.jetbrains.codeWithMe.model.TypedClientResponse
import java.io.IOException
import java.net.URI

/** The calls a session host or client makes on the lobby server. */
interface RemoteClient {
  fun uri(): URI
  fun sendRequest(request: ClientRequest): ClientResponse
  fun sendTypedRequest(request: TypedClientRequest): TypedClientResponse
  fun onConnect(transport: TransportKind, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun onDisconnect(transport: TransportKind, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                   disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun closeSession()
  fun exchangeToken(oneTimeToken: String): TokenExchangeResult
}

/** The lobby's answer that carries nothing. */
class EmptyResponse

/** The lobby does not serve the endpoint called (an older lobby): the caller may fall back to an older call. */
class EndpointNotFoundException(message: String?, cause: Throwable?) : IOException(message, cause)
