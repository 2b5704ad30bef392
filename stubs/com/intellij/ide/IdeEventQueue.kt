// Stand-in for the IDE platform's IdeEventQueue: only the members the project calls.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component

/** Hands events to their components as the IDE's event queue would. */
class IdeEventQueue private constructor() {
  fun dispatchEvent(event: AWTEvent) {
    (event.source as? Component)?.dispatchEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic fun getInstance(): IdeEventQueue = instance
  }
}
