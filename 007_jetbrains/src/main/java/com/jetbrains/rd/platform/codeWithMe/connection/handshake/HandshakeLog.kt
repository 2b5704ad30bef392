package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.intellij.openapi.diagnostic.Logger

/** The handshake's log, read as LOG by [TransportHub] and as logger by [ConnectCoroutine]. */
internal val LOG: Logger = Logger.getInstance(TransportHub::class.java)

internal val logger: Logger get() = LOG
