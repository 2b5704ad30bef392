package com.jetbrains.rd.platform.codeWithMe.wire.session

import com.jetbrains.rd.platform.codeWithMe.U.a.Y
import com.jetbrains.rd.platform.codeWithMe.U.a.d
import com.jetbrains.rd.platform.codeWithMe.U.a.z

/** The client's handshake with a host, under its readable name. */
typealias SessionHandshake = z

/** A handshake the host accepted. */
typealias HandshakeAccepted = Y

/** A handshake the host declined. */
typealias HandshakeRejected = d
