package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

/** The status part of the host label: an icon and a short text. */
open class StatusLabel : JLabel() {
  fun updateStatus(iconType: Icon?, text: String) {
    icon = iconType
    this.text = text
  }
}
