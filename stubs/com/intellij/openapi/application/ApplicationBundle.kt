// Stand-in for the IDE platform's ApplicationBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.openapi.application

import com.intellij.DynamicBundle

object ApplicationBundle : DynamicBundle("messages.ApplicationBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
