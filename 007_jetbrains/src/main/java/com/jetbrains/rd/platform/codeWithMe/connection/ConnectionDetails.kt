package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.thinclient.connection.ConnectionSettings

/** What a connection to a host is made with: its [settings]. */
class ConnectionDetails(val settings: ConnectionSettings)
