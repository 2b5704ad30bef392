package com.jetbrains.thinclient.unattendedHost.controlCenter

import javax.swing.Icon

/** A new state for the host label's status part: its icon (none: no icon) and text. */
data class StatusLabelUpdate(val iconType: Icon?, val text: String)
