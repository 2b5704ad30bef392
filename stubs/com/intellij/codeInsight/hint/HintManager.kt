// Stand-in for the IDE platform's HintManager: only the members the project calls.
package com.intellij.codeInsight.hint

/** The hints shown in editors; the stand-in shows none, so there is none to hide. */
class HintManager private constructor() {
  fun hideAllHints() {}

  companion object {
    private val instance = HintManager()

    @JvmStatic fun getInstance(): HintManager = instance
  }
}
