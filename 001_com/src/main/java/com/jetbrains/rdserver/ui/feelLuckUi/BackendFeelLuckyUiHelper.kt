package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import java.util.concurrent.atomic.AtomicInteger

/** Tells whether a client's code may open a component popup now (rather than the client picking for it). */
class BackendFeelLuckyUiHelper(private val session: ClientAppSession) {
  private val allowed = AtomicInteger()

  val isComponentPopupAllowed: Boolean get() = allowed.get() > 0

  /** What the UI opened now is for (set while [executeWithUiInteractionMarker] runs), or null. */
  @Volatile
  var uiInteractionMarker: Any? = null
    private set

  /** Runs [action] with [marker] telling what any UI it opens is for. */
  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val previous = uiInteractionMarker
    uiInteractionMarker = marker
    try {
      return action()
    }
    finally {
      uiInteractionMarker = previous
    }
  }

  /** Runs [create] with component popups allowed. */
  fun <T> allowComponentPopup(create: () -> T): T {
    allowed.incrementAndGet()
    try {
      return create()
    }
    finally {
      allowed.decrementAndGet()
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
