// Stand-in for the IDE platform's ActionButtonComponent: only the members the project calls.
package com.intellij.openapi.actionSystem

/** A component that works as an action's toolbar button; [getPopState] is how it looks now. */
interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL: Int = 0
    const val POPPED: Int = 1
    const val PUSHED: Int = -1
    const val SELECTED: Int = 2
  }
}
