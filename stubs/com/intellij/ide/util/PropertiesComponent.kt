// Stand-in for the IDE platform's PropertiesComponent: in-memory string settings, one store for the
// application and one per project.
package com.intellij.ide.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * Values stay in memory only and are gone once the instance is dropped, whereas the platform's
 * component saves them with the application or project settings.
 */
open class PropertiesComponent {
  private val values = ConcurrentHashMap<String, String>()

  fun getValue(name: String): String? = values[name]
  fun getValue(name: String, defaultValue: String): String = values[name] ?: defaultValue
  fun setValue(name: String, value: String?) { if (value == null) values.remove(name) else values[name] = value }
  fun setValue(name: String, value: Boolean) = setValue(name, value.toString())
  fun setValue(name: String, value: String?, defaultValue: String?) {
    if (value == null || value == defaultValue) values.remove(name) else values[name] = value
  }
  fun setValue(name: String, value: Boolean, defaultValue: Boolean) {
    if (value == defaultValue) values.remove(name) else values[name] = value.toString()
  }
  fun setValue(name: String, value: Int, defaultValue: Int) {
    if (value == defaultValue) values.remove(name) else values[name] = value.toString()
  }
  fun getBoolean(name: String): Boolean = values[name].toBoolean()
  fun getBoolean(name: String, defaultValue: Boolean): Boolean = values[name]?.toBoolean() ?: defaultValue
  fun getInt(name: String, defaultValue: Int): Int = values[name]?.toIntOrNull() ?: defaultValue
  fun isValueSet(name: String): Boolean = values.containsKey(name)
  fun isTrueValue(name: String): Boolean = getBoolean(name)
  fun unsetValue(name: String) { values.remove(name) }

  companion object {
    @JvmStatic
    fun getInstance(): PropertiesComponent = ApplicationManager.getApplication().getService(PropertiesComponent::class.java)

    @JvmStatic
    fun getInstance(project: Project): PropertiesComponent = project.getService(PropertiesComponent::class.java)
  }
}
