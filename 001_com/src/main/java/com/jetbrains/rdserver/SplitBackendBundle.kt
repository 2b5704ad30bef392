/*
 * Looks up backend message keys and formats them with the given params.
 */
package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The backend's messages, from messages/SplitBackendBundle.properties. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
