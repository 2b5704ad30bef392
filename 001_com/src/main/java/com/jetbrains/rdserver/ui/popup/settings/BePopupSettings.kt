/*
 * Holds what a popup builder sets: plain options as public vars, and the cancel behaviour and ad
 * text as private fields behind setter methods with read-only views. BackendBeAbstractPopup reads
 * the title, resizable, movable, advertisement and listener list, and asks canCancel before
 * closing on cancel.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** What a popup for a client is like, as its builder set it. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var content: JComponent? = null
  var footer: JComponent? = null
  var pinCallback: Processor<in JBPopup>? = null
  var isRequestFocus: Boolean = true
  var isResizable: Boolean = false
  var isMovable: Boolean = false
  var dimensionServiceKey: String? = null
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  var isModal: Boolean = false
  var minimumSize: Dimension? = null
  /**
   * Listeners are kept in the order they were added and may hold nulls, which the popup skips.
   */
  val popupListeners: MutableList<JBPopupListener?> = mutableListOf()

  /**
   * Start values: the cancel key, a click outside and window deactivation all cancel; opening
   * another window does not.
   */
  private var useKeyForXYLocation = false
  private var cancelKeyEnabled = true
  /**
   * Null means cancelling is always allowed; see canCancel.
   */
  private var cancelCallback: Computable<Boolean>? = null
  private var cancelOnClickOutside = true
  private var cancelOnWindowDeactivation = true
  private var cancelOnOtherWindowOpen = false
  private var adText: String? = null

  val usesKeyForXYLocation: Boolean get() = useKeyForXYLocation
  val isCancelKeyEnabled: Boolean get() = cancelKeyEnabled
  val cancelsOnClickOutside: Boolean get() = cancelOnClickOutside
  val cancelsOnWindowDeactivation: Boolean get() = cancelOnWindowDeactivation
  val cancelsOnOtherWindowOpen: Boolean get() = cancelOnOtherWindowOpen
  val advertisement: String? get() = adText

  /**
   * These are methods rather than var setters, so the public read names differ from the stored
   * field names.
   */
  fun setUseKeyForXYLocation(use: Boolean) { useKeyForXYLocation = use }
  fun setCancelKeyEnabled(enabled: Boolean) { cancelKeyEnabled = enabled }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnClickOutside(cancel: Boolean) { cancelOnClickOutside = cancel }
  fun setCancelOnWindowDeactivation(cancel: Boolean) { cancelOnWindowDeactivation = cancel }
  fun setCancelOnOtherWindowOpen(cancel: Boolean) { cancelOnOtherWindowOpen = cancel }
  fun setAdText(text: String?) { adText = text }

  /** Whether the popup may close: the cancel callback's answer, yes without one. */
  fun canCancel(): Boolean = cancelCallback?.compute() ?: true
}
