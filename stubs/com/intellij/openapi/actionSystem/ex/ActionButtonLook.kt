// Stand-in for the IDE platform's ActionButtonLook: only the members the project calls.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Graphics
import javax.swing.JComponent

/** How toolbar buttons paint their background. */
abstract class ActionButtonLook {
  /** Paints [component]'s background for its pop state: a darker fill when pushed, a lighter one when hovered. */
  open fun paintBackground(g: Graphics, component: JComponent) {
    val state = (component as? ActionButtonComponent)?.getPopState() ?: ActionButtonComponent.NORMAL
    if (state == ActionButtonComponent.NORMAL) return
    g.color = if (state == ActionButtonComponent.PUSHED) java.awt.Color(0, 0, 0, 48) else java.awt.Color(0, 0, 0, 24)
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = object : ActionButtonLook() {}
  }
}
