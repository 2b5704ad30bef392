// Stand-in for the IDE platform's IdeFocusManager: only the members the project calls.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

/** The focus as AWT keeps it. */
class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Gives the focus back to the active window's default component. */
  fun requestDefaultFocus(forced: Boolean) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow?.let { window ->
      window.focusTraversalPolicy?.getDefaultComponent(window)?.requestFocus()
    }
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
