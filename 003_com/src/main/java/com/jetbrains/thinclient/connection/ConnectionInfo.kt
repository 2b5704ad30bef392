package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to: the host's link. */
data class ConnectionInfo(val url: URI) {
  val uri: URI get() = url
}
