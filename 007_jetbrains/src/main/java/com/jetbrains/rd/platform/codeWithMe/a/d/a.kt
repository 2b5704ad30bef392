package com.jetbrains.rd.platform.codeWithMe.a.d

/** A connection failure of the host's side (obfuscated name; the client's HostConnectionException is one). */
open class a(message: String?) : Exception(message)
