package com.jetbrains.rd.platform.codeWithMe.wire.transport.client

/** The client's protocol end over one transport, under its readable name. */
typealias TransportClient = com.jetbrains.rd.platform.codeWithMe.U.d.o.U
