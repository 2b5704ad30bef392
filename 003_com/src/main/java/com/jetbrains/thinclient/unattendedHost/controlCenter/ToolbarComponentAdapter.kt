/*
 * Wraps an action toolbar as an active component, handing out its Swing component made transparent
 * and borderless.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI

import javax.swing.JComponent

private class ToolbarComponentAdapter(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
  override fun getComponent(): JComponent {
    // apply changes the toolbar's own component and returns it, and does so again on each call.
    return rightActionToolbar.component.apply {
      isOpaque = false
      border = JBUI.Borders.empty()
    }
  }
}
