// Stand-in for the IDE platform's ActionsBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.idea

import com.intellij.DynamicBundle

object ActionsBundle : DynamicBundle("messages.ActionsBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
  @JvmStatic fun actionText(actionId: String): String = message("action.$actionId.text")
}
