package com.jetbrains.thinclient.connection.errors

/** A connection attempt failed; another attempt may succeed. */
class ConnectionFailure(message: String?) : ConnectionException(message)

/** The host refused the client, for [reason]. */
class ConnectionRefused(val reason: String) : ConnectionException(reason)
