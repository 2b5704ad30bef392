// Stand-in for the IDE platform's Language: only the members the project calls.
package com.intellij.lang

open class Language protected constructor(val id: String) {
  init { registered[id] = this }

  open val displayName: String get() = id
  override fun toString(): String = "Language: $id"

  companion object {
    private val registered = java.util.concurrent.ConcurrentHashMap<String, Language>()

    @JvmStatic
    fun findLanguageByID(id: String?): Language? = id?.let { registered[it] }

    @JvmField
    val ANY: Language = object : Language("") {}
  }
}
