package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The collaboration layer's shared messages, from messages/CodeWithMeCommonBundle.properties. */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
