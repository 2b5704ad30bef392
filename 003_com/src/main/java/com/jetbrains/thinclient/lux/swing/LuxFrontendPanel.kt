package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The client's panel that shows a host component painted remotely (Lux). */
open class LuxFrontendPanel : JPanel() {
  /** Hears the signals the host sends for the panel's component. */
  fun interface LuxComponentSignalListener {
    fun onSignal(signal: Any)
  }
}
