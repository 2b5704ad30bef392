// Stand-in for the IDE platform's message bundles: reads a properties bundle when one ships, else returns the key.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class AbstractBundle(private val pathToBundle: String) {
  private val bundle: ResourceBundle? by lazy {
    try { ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, javaClass.classLoader) } catch (_: MissingResourceException) { null }
  }

  fun getMessage(key: String, vararg params: Any?): String {
    val pattern = bundle?.takeIf { it.containsKey(key) }?.getString(key) ?: return key
    return if (params.isEmpty()) pattern.replace("''", "'") else MessageFormat.format(pattern, *params)
  }

  fun containsKey(key: String): Boolean = bundle?.containsKey(key) == true

  fun lazyMessage(key: String, vararg params: Any?): java.util.function.Supplier<String> = java.util.function.Supplier { getMessage(key, *params) }
}
