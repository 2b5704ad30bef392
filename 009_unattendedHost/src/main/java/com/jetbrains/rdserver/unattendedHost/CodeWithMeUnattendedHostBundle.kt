/*
 * Resolves message keys through DynamicBundle, formatting the given params into the text; Java
 * callers reach message statically.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

/** The unattended host's messages, from messages/CodeWithMeUnattendedHostBundle.properties. */
object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
