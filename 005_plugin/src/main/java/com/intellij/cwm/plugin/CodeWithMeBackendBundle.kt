package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** The host's messages, from messages/CodeWithMeBackendBundle.properties (their keys are hidden strings of the callers). */
object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
