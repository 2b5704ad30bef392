// Stand-in for the IDE platform's ThreeState: only the members the project calls.
package com.intellij.util

enum class ThreeState {
  YES, NO, UNSURE;

  fun toBoolean(): Boolean = this == YES

  companion object {
    @JvmStatic
    fun fromBoolean(value: Boolean): ThreeState = if (value) YES else NO
  }
}
