package com.jetbrains.thinclient.connection.lifecycle

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

/** Follows the client's lifecycle across its connections to hosts. */
class CWMToClientLifecycleHandler {
  /** The states the client went through, in order (e.g. "connected to ...", "disconnected from ..."). */
  class ClientLifecycle {
    private val states = CopyOnWriteArrayList<String>()

    fun record(state: String) {
      states.add(state)
    }

    fun lastClientState(): String? = states.lastOrNull()
  }

  /** The application's lifecycle record. */
  class Lifecycle {
    val clientLifecycle: ClientLifecycle = ClientLifecycle()

    companion object {
      @JvmStatic
      fun getInstance(): Lifecycle = ApplicationManager.getApplication().getService(Lifecycle::class.java)
    }
  }
}
