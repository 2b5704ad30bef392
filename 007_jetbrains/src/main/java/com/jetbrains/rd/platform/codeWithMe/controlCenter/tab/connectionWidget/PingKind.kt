package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

/** The pings the widget shows: over the wire itself, and through the UI thread. */
enum class PingKind(val description: String) {
  DIRECT("Direct"),
  UI("UI"),
}
