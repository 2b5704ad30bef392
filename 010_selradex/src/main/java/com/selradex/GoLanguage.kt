/*
 * One shared instance registers Go under id "go"; the constructor is private.
 */
package com.selradex

import com.intellij.lang.Language

/** The Go language. */
class GoLanguage private constructor() : Language("go") {
  override val displayName: String get() = "Go"

  companion object {
    @JvmField
    val INSTANCE = GoLanguage()
  }
}
