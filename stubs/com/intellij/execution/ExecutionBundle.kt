// Stand-in for the IDE platform's ExecutionBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.execution

import com.intellij.DynamicBundle

object ExecutionBundle : DynamicBundle("messages.ExecutionBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
