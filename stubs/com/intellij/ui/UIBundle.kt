// Stand-in for the IDE platform's UIBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.ui

import com.intellij.DynamicBundle

object UIBundle : DynamicBundle("messages.UIBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
