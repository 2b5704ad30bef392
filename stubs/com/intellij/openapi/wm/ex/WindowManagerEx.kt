// Stand-in for the IDE platform's WindowManagerEx: only the members the project calls.
package com.intellij.openapi.wm.ex

import java.awt.Frame
import javax.swing.JFrame

class WindowManagerEx private constructor() {
  /** A visible frame of this process (the first one), if any. */
  fun findVisibleFrame(): JFrame? = Frame.getFrames().firstOrNull { it is JFrame && it.isVisible } as JFrame?

  companion object {
    private val instance = WindowManagerEx()

    @JvmStatic fun getInstanceEx(): WindowManagerEx = instance
  }
}
