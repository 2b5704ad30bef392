// Stand-in for the IDE platform's CommonBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij

object CommonBundle : DynamicBundle("messages.CommonBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
  @JvmStatic fun getCancelButtonText(): String = message("button.cancel")
}
