package com.jetbrains.rd.platform.codeWithMe.U.a

/** A handshake the host declined (obfuscated name). */
class d
