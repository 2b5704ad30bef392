// Stand-in for the IDE platform's popup implementation: a content that is shown and closed; listeners hear both.
package com.intellij.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import java.awt.Component
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

open class PlainPopup(override val content: JComponent) : JBPopup {
  private val listeners = CopyOnWriteArrayList<JBPopupListener>()
  override var isVisible: Boolean = false
    protected set
  override var isDisposed: Boolean = false
    protected set

  /**
   * Only listeners are told and the flag is set, so nothing appears on screen, while the platform
   * opens the popup in a window below the component.
   */
  override fun showUnderneathOf(component: Component) {
    listeners.forEach { it.beforeShown(LightweightWindowEvent(this)) }
    isVisible = true
  }

  override fun cancel() = close(false)
  override fun closeOk() = close(true)

  private fun close(ok: Boolean) {
    if (!isVisible) return
    isVisible = false
    listeners.forEach { it.onClosed(LightweightWindowEvent(this, ok)) }
    dispose()
  }

  override fun addListener(listener: JBPopupListener) { listeners.add(listener) }
  override fun dispose() { isDisposed = true }
}
