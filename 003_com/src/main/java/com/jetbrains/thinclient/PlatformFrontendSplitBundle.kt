/*
 * Formats a message by key through DynamicBundle's getMessage, substituting params.
 */
package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The frontend's messages, from messages/PlatformFrontendSplitBundle.properties. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  /**
   * JvmStatic gives Java callers a static message method.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
