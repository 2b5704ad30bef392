package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.protocol.AppExtListener
import com.jetbrains.rd.util.lifetime.Lifetime

/** Tells the registered [AppExtListener]s of each extension model the frontend's [protocol] makes, for [lifetime]. */
class ClientProtocolExtListenerManager(
  private val lifetime: Lifetime,
  private val session: ClientAppSession,
  private val protocol: Protocol,
  val name: String,
) {
  init {
    protocol.extensionCreated.advise(lifetime) { model -> AppExtListener.fireCreated(lifetime, session, model) }
  }
}
