package com.intellij.cwm.plugin.common.control.following

/** Opens a tool window on following's behalf: the followed user's window, not one the local user asked for. */
object CodeWithMeToolWindowCookie {
  fun autoOpen(action: () -> Unit) = action()
}
