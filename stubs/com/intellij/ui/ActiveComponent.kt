// Stand-in for the IDE platform's ActiveComponent: only the members the project calls.
package com.intellij.ui

import javax.swing.JComponent

/** A component of a popup's title bar that can be switched on and off. */
interface ActiveComponent {
  fun setActive(active: Boolean)
  fun getComponent(): JComponent

  /** An active component that ignores being switched. */
  abstract class Adapter : ActiveComponent {
    override fun setActive(active: Boolean) {}
  }
}
