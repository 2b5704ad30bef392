package com.jetbrains.rd.platform.codeWithMe.diagnostics

/** The logs of a session could not be had: the other side sent none, or the transfer failed. */
class LogTransmissionException(message: String, cause: Throwable? = null) : Exception(message, cause)
