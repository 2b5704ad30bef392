package com.jetbrains.thinclient.connection.errors

/** The connection to the host could not be made or held. */
open class ConnectionException(message: String?) : Exception(message)

/** The host's side failed the connection: the obfuscated host failure [com.jetbrains.rd.platform.codeWithMe.a.d.a] under its own name. */
class HostConnectionException(message: String?) : com.jetbrains.rd.platform.codeWithMe.a.d.a(message)
