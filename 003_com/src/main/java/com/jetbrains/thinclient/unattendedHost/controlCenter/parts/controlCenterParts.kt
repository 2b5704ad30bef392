package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

/** Whether the control-center popup was detached from its toolbar button: it then stays when the window moves. */
@Volatile
private var detached: Boolean = false

fun isDetached(): Boolean = detached

fun setDetached(value: Boolean) {
  detached = value
}
