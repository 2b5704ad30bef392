package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.platform.codeWithMe.settings.connection.ConnectionSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.DurationUnit

/** Makes the widget's setting properties, each calling its change handler for the lifetime. */
object ConnectionPropertyFactory {
  /** A duration property starting at zero in [unit]. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onChange: (ConnectionConfigDurationValue) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, "0", unit).also { it.subscribeOnChange(lifetime, onChange) }

  /** A duration property for a connection setting, starting at its current value in milliseconds (zero while unset). */
  fun createDurationProperty(
    lifetime: Lifetime,
    setting: ConnectionSettings.DurationSetting,
    onChange: (ConnectionConfigDurationValue) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(setting.name, (setting.value?.inWholeMilliseconds ?: 0).toString(), DurationUnit.MILLISECONDS)
      .also { it.subscribeOnChange(lifetime, onChange) }
}
