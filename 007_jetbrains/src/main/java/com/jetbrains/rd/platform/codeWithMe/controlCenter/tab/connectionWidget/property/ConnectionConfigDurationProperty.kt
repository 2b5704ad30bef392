/*
 * Adds a unit to the text-valued base setting. The entry pairs the typed number with the unit, and
 * both the default check and reset cover the unit as well as the text.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A duration setting: a number and a unit, each editable; a change of either is a change of the duration. */
class ConnectionConfigDurationProperty(name: String, defaultValue: String, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<ConnectionConfigDurationValue>(name, defaultValue) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override fun entry(): ConnectionConfigDurationValue = ConnectionConfigDurationValue(value.value, unit.value)

  override val isDefault: Boolean
    get() = super.isDefault && unit.value == defaultUnit

  override fun reset() {
    super.reset()
    // The text is reset before the unit, so a handler reacting to the text change sees an entry
    // that still holds the old unit.
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationValue) -> Unit) {
    super.subscribeOnChange(lifetime, handler)
    // Without this, a change of the unit alone would never reach listeners. Each call builds the
    // entry from the current text and unit, for example "5" with SECONDS.
    unit.change.advise(lifetime) { handler(entry()) }
  }
}
