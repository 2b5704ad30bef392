package com.jetbrains.thinclient.connection.exceptions

import com.jetbrains.thinclient.connection.errors.ConnectionException

/** The connection was broken off on purpose: no retry. */
class ConnectionInterrupted(message: String? = null) : ConnectionException(message)

/** What the connection needed could not be downloaded. */
class DownloadFailedException : ConnectionException("Download failed")

/** A server answered the connection with an error, [message]. */
class ErrorResponseException(message: String?) : ConnectionException(message)

/** The connection [connectionId] failed [maxRetries] times. */
class RetryExhaustedException(val connectionId: String, val maxRetries: Int) :
  ConnectionException("Could not connect to $connectionId after $maxRetries attempts")
