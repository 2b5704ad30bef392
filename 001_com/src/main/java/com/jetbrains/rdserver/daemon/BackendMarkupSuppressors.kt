package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Holds back sending highlighters to a client while something asks so (a request changing documents runs). */
class BackendMarkupSuppressors(private val session: ClientAppSession) {
  class Suppressor {
    private val reasons = CopyOnWriteArrayList<String>()

    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    /** Suppresses for as long as [lifetime] lasts. */
    fun suppress(lifetime: Lifetime, reason: String) {
      if (lifetime.onTerminationIfAlive { reasons.remove(reason) }) reasons.add(reason)
    }
  }

  val globalSuppressor: Suppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
