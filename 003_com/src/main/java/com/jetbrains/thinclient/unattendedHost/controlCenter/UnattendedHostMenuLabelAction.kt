package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** The control center's host label in the main toolbar. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** The presentation's client property that carries the label's status ([StatusLabelUpdate]). */
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.STATUS")
  }
}
