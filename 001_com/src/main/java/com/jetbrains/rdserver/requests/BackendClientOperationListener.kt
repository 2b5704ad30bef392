package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic

/** Hears a client's operation (a request or a batch of them) start and end. */
interface BackendClientOperationListener {
  fun beforeClientOperation(session: ClientAppSession, operationName: String) {}
  fun afterClientOperation(session: ClientAppSession, operationName: String) {}

  companion object {
    @JvmField
    val TOPIC: Topic<BackendClientOperationListener> = Topic("Backend client operations", BackendClientOperationListener::class.java)
  }
}
