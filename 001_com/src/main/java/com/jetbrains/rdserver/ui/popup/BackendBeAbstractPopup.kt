/*
 * Implements JBPopup for a remote client as a BeListPopup model, added to the client's popups list
 * on show and removed on close. Row names come from the content provider. The model's chosen
 * signal maps the picked indices back through the provider and closes with OK, while its closed
 * signal goes through cancel. The model field doubles as the shown flag, and one lifetime scopes
 * both signal subscriptions.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeListPopup
import com.jetbrains.ide.model.uiautomation.popupsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JPanel

/** A popup a remote client shows: its rows and settings go to the client, the rows it chooses come back. */
class BackendBeAbstractPopup(private val settings: BePopupSettings, private var contentProvider: BeListPopupContentProvider<*>) : JBPopup {
  private var model: BeListPopup? = null
  private val lifetime = LifetimeDefinition()

  override val content: JComponent get() = settings.content ?: JPanel()
  override val isVisible: Boolean get() = model != null
  override var isDisposed: Boolean = false
    private set

  fun setPopupContentProvider(provider: BeListPopupContentProvider<*>) {
    contentProvider = provider
  }

  override fun showUnderneathOf(component: Component) {
    // Showing a second time, or after dispose, returns at once.
    if (isVisible || isDisposed) return
    settings.popupListeners.forEach { it?.beforeShown(LightweightWindowEvent(this)) }
    val popup = BeListPopup(settings.title, contentProvider.itemNames(), settings.advertisement, settings.isResizable, settings.isMovable)
    popup.chosen.advise(lifetime) { rows ->
      contentProvider.choose(rows)
      closeOk()
    }
    popup.closed.advise(lifetime) { cancel() }
    model = popup
    settings.session.protocol.popupsModel.popups.add(popup)
  }

  override fun cancel() {
    // A cancel callback that returns false keeps the popup open, even when the client's closed
    // signal asked for the close.
    if (settings.canCancel()) close(false)
  }

  override fun closeOk() = close(true)

  private fun close(ok: Boolean) {
    // Clearing model first makes any later close a no-op.
    val shown = model ?: return
    model = null
    settings.session.protocol.popupsModel.popups.remove(shown)
    settings.popupListeners.forEach { it?.onClosed(LightweightWindowEvent(this, ok)) }
    dispose()
  }

  override fun addListener(listener: JBPopupListener) {
    settings.popupListeners.add(listener)
  }

  override fun dispose() {
    isDisposed = true
    lifetime.terminate()
  }

  companion object {
    /** Popups pass through to the client when the current client is a remote one. */
    fun isPassthrough(): Boolean = ClientSessionsUtil.getCurrentSession(application).isRemote
  }
}
