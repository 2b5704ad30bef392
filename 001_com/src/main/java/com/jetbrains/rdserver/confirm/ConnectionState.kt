package com.jetbrains.rdserver.confirm

/** The host's answer to a guest asking to connect. */
enum class ConnectionState { UserDeclined, GuestLimitReached, Accepted, WaitingForPassword }
