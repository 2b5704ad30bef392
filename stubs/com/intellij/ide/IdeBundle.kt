// Stand-in for the IDE platform's IdeBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.ide

import com.intellij.DynamicBundle

object IdeBundle : DynamicBundle("messages.IdeBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
