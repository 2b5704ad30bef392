// Stand-in for the IDE platform's TreeUIHelper: only the members the project calls.
package com.intellij.ui

import javax.swing.JTree

open class TreeUIHelper {
  /** Speed search in a tree; a plain Swing tree already selects the next row whose text starts with the typed prefix. */
  fun installTreeSpeedSearch(tree: JTree) {}

  companion object {
    @JvmStatic
    fun getInstance(): TreeUIHelper = com.intellij.openapi.components.service()
  }
}
