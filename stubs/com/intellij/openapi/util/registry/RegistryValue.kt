// Stand-in for the IDE platform's RegistryValue: a registry key read from the system properties.
package com.intellij.openapi.util.registry

import java.awt.Color

/** One registry key; its value is the system property of that name. */
open class RegistryValue(val key: String) {
  protected open fun valueOrNull(): String? = System.getProperty(key)

  private val listeners = java.util.concurrent.CopyOnWriteArrayList<RegistryValueListener>()

  /** Calls [listener] after each change of the value made through [setValue], until [parent] is disposed. */
  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parent) { listeners.remove(listener) }
  }

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun asString(): String = valueOrNull() ?: ""

  fun asBoolean(): Boolean = valueOrNull()?.toBoolean() ?: false

  fun asInteger(): Int = valueOrNull()?.trim()?.toIntOrNull() ?: 0

  /** The colour written as `r,g,b` or hex (`ff00ff`, `#ff00ff`); [defaultValue] when unset or unreadable. */
  fun asColor(defaultValue: Color?): Color? {
    val text = valueOrNull()?.trim() ?: return defaultValue
    val parts = text.split(',').map { it.trim().toIntOrNull() }
    if (parts.size == 3 && parts.all { it != null }) return Color(parts[0]!!, parts[1]!!, parts[2]!!)
    return text.removePrefix("#").toIntOrNull(16)?.let { Color(it) } ?: defaultValue
  }
}
