// Stand-in for the IDE platform's Registry: keys read from system properties.
package com.intellij.openapi.util.registry

object Registry {
  /** The key as a value to read in several forms. */
  @JvmStatic
  fun get(key: String): RegistryValue = RegistryValue(key)

  @JvmStatic
  fun `is`(key: String): Boolean = System.getProperty(key)?.toBoolean() ?: false

  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue

  /** The key's number; 0 when it is not set. */
  @JvmStatic
  fun intValue(key: String): Int = intValue(key, 0)

  @JvmStatic
  fun intValue(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue

  /** The value set for [key] (else [defaultValue]), kept within [minValue]..[maxValue]. */
  @JvmStatic
  fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int = intValue(key, defaultValue).coerceIn(minValue, maxValue)

  @JvmStatic
  fun stringValue(key: String): String = System.getProperty(key, "")
}
