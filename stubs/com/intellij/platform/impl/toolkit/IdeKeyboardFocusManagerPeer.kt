// Stand-in for the IDE platform's keyboard focus peer of its own toolkit: only the members the project calls.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.Window
import java.awt.event.FocusEvent

object IdeKeyboardFocusManagerPeer {
  /** Moves the focus from [current] to [lightweightChild] of [window] by handing both their focus events. */
  @JvmStatic
  fun deliverFocus(current: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                   focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    current?.dispatchEvent(FocusEvent(current, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
    lightweightChild.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, current, cause))
    return true
  }
}
