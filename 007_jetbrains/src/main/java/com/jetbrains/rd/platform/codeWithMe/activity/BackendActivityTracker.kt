package com.jetbrains.rd.platform.codeWithMe.activity

import com.intellij.openapi.components.service
import java.time.Instant

/** The time of the user's last activity in the session, as far as it was recorded; null while none was. */
class BackendActivityTracker {
  @Volatile
  private var last: Instant? = null

  fun lastActivity(): Instant? = last

  companion object {
    fun getInstance(): BackendActivityTracker = service()
  }
}
