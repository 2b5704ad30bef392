/*
 * Holds three connection timings in process-wide fields and hands each one out wrapped with its
 * display name. A timing reads null until its setter has run once. Setters take only non-null
 * values, so once a timing is set it can be changed but never cleared.
 */
package com.jetbrains.rd.platform.codeWithMe.settings.connection

import kotlin.time.Duration

/** Connection timings set from the connection widget; null while not set. */
object ConnectionSettings {
  /** A duration setting as the widget shows it. */
  class DurationSetting(val name: String, val value: Duration?)

  object Settings {
    /**
     * Volatile so that a value set from the widget is seen by other threads that read it without
     * locking.
     */
    @Volatile private var connectionIdleTimeout: Duration? = null
    @Volatile private var pingsInterval: Duration? = null
    @Volatile private var transportLifetimeTerminationDelay: Duration? = null

    fun connectionIdleTimeoutSetting(): DurationSetting = DurationSetting("Connection idle timeout", connectionIdleTimeout)

    fun setConnectionIdleTimeout(value: Duration) {
      connectionIdleTimeout = value
    }

    fun pingsIntervalSetting(): DurationSetting = DurationSetting("Pings interval", pingsInterval)

    fun setPingsInterval(value: Duration) {
      pingsInterval = value
    }

    fun transportLifetimeTerminationDelaySetting(): DurationSetting =
      DurationSetting("Transport termination delay", transportLifetimeTerminationDelay)

    fun setTransportLifetimeTerminationDelay(value: Duration) {
      transportLifetimeTerminationDelay = value
    }
  }
}
