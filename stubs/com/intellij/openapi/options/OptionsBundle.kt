// Stand-in for the IDE platform's OptionsBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.openapi.options

import com.intellij.DynamicBundle

object OptionsBundle : DynamicBundle("messages.OptionsBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
