/*
 * Loads the guest's texts from the bundle; message fills in a key's text with params.
 */
package com.intellij.cwm.frontend

import com.intellij.DynamicBundle

/** The guest's messages, from messages/CodeWithMeFrontendBundle.properties. */
object CodeWithMeFrontendBundle : DynamicBundle("messages.CodeWithMeFrontendBundle") {
  /**
   * Static for Java callers.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
