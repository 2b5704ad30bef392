// Stand-in for the IDE platform's InplaceRefactoring: only the members the project calls.
package com.intellij.refactoring.rename.inplace

abstract class InplaceRefactoring {
  companion object {
    @Volatile
    private var showBalloonInHeadlessMode = false

    @JvmStatic
    fun setShowBalloonInHeadlessMode(show: Boolean) {
      showBalloonInHeadlessMode = show
    }
  }
}
