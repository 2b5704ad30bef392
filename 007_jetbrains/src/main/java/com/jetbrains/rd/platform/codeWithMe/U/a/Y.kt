package com.jetbrains.rd.platform.codeWithMe.U.a

/** A handshake the host accepted (obfuscated name). */
class Y
