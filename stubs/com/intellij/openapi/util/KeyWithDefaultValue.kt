// Stand-in for the IDE platform's KeyWithDefaultValue: only the members the project calls.
package com.intellij.openapi.util

class KeyWithDefaultValue<T>(name: String, val defaultValue: T) : Key<T>(name) {
  override operator fun get(holder: UserDataHolder?): T = super.get(holder) ?: defaultValue

  companion object {
    @JvmStatic
    fun <T> create(name: String, defaultValue: T): KeyWithDefaultValue<T> = KeyWithDefaultValue(name, defaultValue)
  }
}
