package com.jetbrains.thinclient.link

import java.net.URI

/** What a connection flow starts from: who connects ([userName], or the connection's id) and the host's link. */
data class ConnectionFlowArguments(val userName: String, val uri: URI)
