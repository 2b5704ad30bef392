// Stand-in for the IDE platform's Formats: only the members the project calls.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  /** The duration in hours, minutes, seconds and milliseconds, leaving out the zero units, e.g. "1 m 5 s". */
  @JvmStatic
  fun formatDuration(duration: Duration): String {
    val parts = listOf(duration.toHours() to "h", duration.toMinutesPart().toLong() to "m",
                       duration.toSecondsPart().toLong() to "s", duration.toMillisPart().toLong() to "ms")
      .filter { it.first != 0L }
      .map { "${it.first} ${it.second}" }
    return if (parts.isEmpty()) "0 ms" else parts.joinToString(" ")
  }
}
