package com.intellij.cwm.plugin.common.control.following

/** Marks a tool window that following opens on its own, while [autoOpen] runs. */
object CodeWithMeToolWindowCookie {
  private val depth = ThreadLocal.withInitial { 0 }

  val isAutoOpen: Boolean get() = depth.get() > 0

  fun autoOpen(action: () -> Unit) {
    depth.set(depth.get() + 1)
    try {
      action()
    }
    finally {
      depth.set(depth.get() - 1)
    }
  }
}
