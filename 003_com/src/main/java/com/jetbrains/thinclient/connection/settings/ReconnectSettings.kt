package com.jetbrains.thinclient.connection.settings

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How the client reconnects: the wait between attempts (system property `thinclient.reconnect.delay.ms`, 5 s unset). */
class ReconnectSettings {
  val reconnectDelay: Property<Duration> = Property((System.getProperty("thinclient.reconnect.delay.ms")?.toLongOrNull() ?: 5000L).milliseconds)

  companion object {
    @JvmStatic
    val instance: ReconnectSettings = ReconnectSettings()
  }
}
