// Stand-in for the IDE platform's IconManager: only the members the project calls. Icons are the stand-in AllIcons.
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(manager: Any?) {
    isActivated = true
  }
}
