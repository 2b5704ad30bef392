// Stand-in for the IDE platform's JBPopup: only the members the project calls.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable
import java.awt.Component
import javax.swing.JComponent

interface JBPopup : Disposable {
  val content: JComponent
  val isVisible: Boolean
  val isDisposed: Boolean
  fun showUnderneathOf(component: Component)
  fun showInCenterOf(component: Component) = showUnderneathOf(component)
  fun cancel()
  fun closeOk() = cancel()
  fun addListener(listener: JBPopupListener)
}
