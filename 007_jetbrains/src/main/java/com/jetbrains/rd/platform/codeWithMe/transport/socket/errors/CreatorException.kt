package com.jetbrains.rd.platform.codeWithMe.transport.socket.errors

/** No transport creator could make a working transport. */
class CreatorException(message: String) : Exception(message)
