package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.isDetached

import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

/**
 * cancels the popup when the observed component is moved or resized, unless the popup is detached.
 */
private class DetachedPopupCanceller(private val popup: JBPopup) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    checkCancel()
  }

  override fun componentMoved(e: ComponentEvent) {
    checkCancel()
  }

  private fun checkCancel() {
    if (!isDetached()) {
      popup.cancel()
    }
  }
}
