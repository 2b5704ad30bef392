// Stand-in for the IDE platform's ActionCallback: a done or rejected result.
package com.intellij.openapi.util

class ActionCallback private constructor(isDone: Boolean, isRejected: Boolean) {
  /** A callback not settled yet. */
  constructor() : this(false, false)

  var isDone: Boolean = isDone
    private set
  var isRejected: Boolean = isRejected
    private set

  fun setDone() { if (!isRejected) isDone = true }
  fun setRejected() { if (!isDone) isRejected = true }

  companion object {
    @JvmField val DONE = ActionCallback(true, false)
    @JvmField val REJECTED = ActionCallback(false, true)
  }
}
