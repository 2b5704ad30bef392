package com.jetbrains.rd.platform.codeWithMe.session.buffering.frames

/** A frame as a client sent it: the token name it carries and the token's bytes. */
class ClientFrame(val tokenName: String, val tokenBytes: ByteArray)
