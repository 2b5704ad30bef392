package com.jetbrains.rd.platform.codeWithMe.transport.buffering.frames

/** The peer's answer to a bind frame: whether the transport may be used. */
data class ReadyTransport(val transportOperational: Boolean)
