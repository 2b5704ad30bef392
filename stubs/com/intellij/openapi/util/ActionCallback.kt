// Stand-in for the IDE platform's ActionCallback: a done or rejected result.
package com.intellij.openapi.util

class ActionCallback private constructor(val isDone: Boolean, val isRejected: Boolean) {
  companion object {
    @JvmField val DONE = ActionCallback(true, false)
    @JvmField val REJECTED = ActionCallback(false, true)
  }
}
