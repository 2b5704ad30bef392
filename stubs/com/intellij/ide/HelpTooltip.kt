// Stand-in for the IDE platform's HelpTooltip: shown as the component's plain Swing tooltip.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    @JvmStatic
    fun hide(component: JComponent) {}
  }
}
