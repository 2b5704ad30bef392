// Stand-in for the IDE platform's settings editor handle: finds and selects pages of an open settings dialog.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.util.ActionCallback

open class Settings(private val configurables: List<Configurable>) {
  var selected: Configurable? = null
    private set

  fun <T : Configurable> find(type: Class<T>): T? = configurables.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

  fun select(configurable: Configurable?): ActionCallback {
    if (configurable == null || configurable !in configurables) return ActionCallback.REJECTED
    selected = configurable
    return ActionCallback.DONE
  }

  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}
