// Stand-in for the IDE platform's typed user-data key: only the members the project calls.
package com.intellij.openapi.util

open class Key<T>(private val name: String) {
  override fun toString(): String = name

  open operator fun get(holder: UserDataHolder?): T? = holder?.getUserData(this)

  operator fun set(holder: UserDataHolder?, value: T?) {
    holder?.putUserData(this, value)
  }

  companion object {
    @JvmStatic
    fun <T> create(name: String): Key<T> = Key(name)
  }
}
