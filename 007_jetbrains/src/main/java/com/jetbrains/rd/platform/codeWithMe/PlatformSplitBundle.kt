package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

/** The messages of the remote-development platform layer, from messages/PlatformSplitBundle.properties. */
object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
