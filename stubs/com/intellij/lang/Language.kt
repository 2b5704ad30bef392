// Stand-in for the IDE platform's Language: only the members the project calls.
package com.intellij.lang

open class Language protected constructor(val id: String) {
  open val displayName: String get() = id
  override fun toString(): String = "Language: $id"

  companion object {
    @JvmField
    val ANY: Language = object : Language("") {}
  }
}
