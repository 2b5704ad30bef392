package com.jetbrains.rd.platform.codeWithMe.property

/** The status of a wire's connection as shown to the user. */
enum class ConnectionStatus {
  INITIAL,
  CONNECTING,
  CONNECTED,
  DISCONNECTED,
}
