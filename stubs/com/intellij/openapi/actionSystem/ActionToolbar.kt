// Stand-in for the IDE platform's ActionToolbar: only the members the project calls.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** A toolbar showing an action group; [component] is its Swing view. */
interface ActionToolbar {
  val component: JComponent

  /** Updates the toolbar's actions now. */
  fun updateActionsImmediately() {}

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    /** The toolbar whose component holds [component], if any. */
    @JvmStatic
    fun findToolbarBy(component: Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<JComponent>()
        .firstNotNullOfOrNull { it.getClientProperty(ActionToolbar::class.java) as? ActionToolbar }
  }
}
