package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession

/** The ports forwarded for one client session. */
interface PerClientPortForwardingManager {
  val ports: List<ForwardedPort>

  companion object {
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      session.getService(PerClientPortForwardingManager::class.java)
  }
}
