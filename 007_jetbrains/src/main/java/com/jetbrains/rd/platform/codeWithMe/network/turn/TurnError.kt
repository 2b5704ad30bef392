package com.jetbrains.rd.platform.codeWithMe.network.turn

/** A TURN server refused a request, or gave no usable answer to it. */
class TurnError(message: String, cause: Throwable? = null) : Exception(message, cause)
