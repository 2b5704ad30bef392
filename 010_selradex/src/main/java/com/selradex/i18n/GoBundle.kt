/*
 * Looks up the plug-in's localized messages by key and fills in their parameters.
 */
package com.selradex.i18n

import com.intellij.DynamicBundle

/** The plug-in's messages, from messages/GoBundle.properties. */
object GoBundle : DynamicBundle("messages.GoBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
