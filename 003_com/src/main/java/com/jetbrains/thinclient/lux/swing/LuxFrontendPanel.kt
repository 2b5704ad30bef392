package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The client's panel that shows a host component painted remotely (Lux); [luxId] names it. */
open class LuxFrontendPanel(val luxId: String = "") : JPanel() {
  /** Hears the signals exchanged with the host for the panel's component: by name, with their values. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }
}
