package com.jetbrains.thinclient.connection.steps

import java.net.Socket
import java.net.URI

/** How a connection flow went. */
sealed interface ConnectionStep

/** The host answered: [socket] is the open connection to it. */
class ConnectionStarted(val uri: URI, val socket: Socket) : ConnectionStep

/** The flow has ended: the host closed the connection. */
class ConnectionDone(val uri: URI) : ConnectionStep

/** The host could not be reached. */
class ConnectionFailed(val uri: URI, val cause: Throwable) : ConnectionStep

/** The host runs a build this client can't work with. */
class ConnectionError(val localBuild: String, val remoteBuild: String) : ConnectionStep
