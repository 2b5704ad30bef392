package com.jetbrains.rd.platform.codeWithMe.a.d

/** A connection refused for good (obfuscated name): no retry. */
class d(message: String?) : Exception(message)
