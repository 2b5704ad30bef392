package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.service

/** Describes this client to a host in the handshake: its system and runtime. */
class ClientInfoProvider {
  fun getClientInfo(): String =
    "${System.getProperty("os.name")} ${System.getProperty("os.version")}; Java ${System.getProperty("java.version")}"

  companion object {
    fun getInstance(): ClientInfoProvider = service()
  }
}
