package com.jetbrains.rd.platform.codeWithMe.ui

import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire

/** Text for the traffic of the registered wires. */
object WireStatsPresentationUtil {
  /** The bytes sent and received over all [wires], one figure each. */
  fun getWireStatsPresentableText(wires: List<ProtocolWire>): String =
    "\u2191 ${formatBytes(wires.sumOf { it.bytesSent })}  \u2193 ${formatBytes(wires.sumOf { it.bytesReceived })}"

  private fun formatBytes(bytes: Long): String = when {
    bytes >= 1 shl 20 -> String.format("%.1f MB", bytes / (1024.0 * 1024.0))
    bytes >= 1 shl 10 -> String.format("%.1f KB", bytes / 1024.0)
    else -> "$bytes B"
  }
}
