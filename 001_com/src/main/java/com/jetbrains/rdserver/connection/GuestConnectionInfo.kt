package com.jetbrains.rdserver.connection

/** Who asks to connect, and from where. */
data class GuestConnectionInfo(val userName: String, val host: String)
