package com.jetbrains.rd.platform.codeWithMe.connection.transport.info

import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType

/** The transport a connection was made over, and the remote end's address when there is one. */
data class TransportInfo(val transportType: TransportType, val remoteAddress: String? = null)
