package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The frontend's application session (the one connected to the host), or null while no host is connected. */
fun getFrontendAppSessionOrNull(): ClientAppSession? = ClientSessionsManager.getAppSession(ThinClientId.fakeProtocolId)

fun getFrontendAppSession(): ClientAppSession =
  getFrontendAppSessionOrNull() ?: error("No frontend session: the client is not connected to a host")
