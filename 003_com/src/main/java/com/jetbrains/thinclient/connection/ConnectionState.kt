package com.jetbrains.thinclient.connection

/** Whether a connection of the client still stands, is being restarted, or ended. */
enum class ConnectionState { NOT_TERMINATED, RESTARTING, TERMINATED }
