package com.intellij.cwm.plugin.statistics

import java.util.concurrent.atomic.AtomicInteger

/** Counts the guests connected to the project's session. */
class CwmSessionStatisticsManager {
  private val guests = AtomicInteger()

  val currentGuestsCount: Int get() = guests.get()

  fun guestConnected() {
    guests.incrementAndGet()
  }

  fun guestDisconnected() {
    guests.updateAndGet { maxOf(0, it - 1) }
  }
}
