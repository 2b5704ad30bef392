package com.intellij.cwm.plugin.common.users

/** Marks following requests fired by this side, so that their own listeners skip them. */
object UserRequestFollowingCookie {
  private val depth = ThreadLocal.withInitial { 0 }

  val isLocalChange: Boolean get() = depth.get() > 0

  fun <T> using(action: () -> T): T {
    depth.set(depth.get() + 1)
    try {
      return action()
    }
    finally {
      depth.set(depth.get() - 1)
    }
  }
}
