package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

/** Hears that a batch of a client's requests runs, for as long as [lifetime] lasts. */
fun interface BackendRequestsListener {
  fun requestExecuted(session: ClientAppSession, lifetime: Lifetime)

  companion object {
    @JvmField
    val TOPIC: Topic<BackendRequestsListener> = Topic("Backend requests", BackendRequestsListener::class.java)
  }
}
