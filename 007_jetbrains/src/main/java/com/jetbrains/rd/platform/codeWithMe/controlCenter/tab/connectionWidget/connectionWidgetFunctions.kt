package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.buffering.ToggleableDelay
import kotlin.time.Duration

/** Delays the frames of this channel by [delay]; zero turns the delay off. */
fun ToggleableDelay.applyDelay(delay: Duration) {
  setDelay(delay)
  setEnabled(delay.isPositive())
}
