/*
 * A ChannelSink that also takes an on/off switch and a nullable Duration delay.
 */
package com.jetbrains.rd.platform.codeWithMe.buffering

import kotlin.time.Duration

interface ToggleableDelay : ChannelSink {
  fun setEnabled(state: Boolean)
  fun setDelay(delay: Duration?)
}
