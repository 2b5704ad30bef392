// Stand-in for the IDE platform's usage-statistics field factory.
package com.intellij.internal.statistic.eventLog.events

/**
 * Makes plain fields; the RoundedInt fields made here do no rounding.
 */
object EventFields {
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)
  @JvmStatic fun RoundedInt(name: String): RoundedIntEventField = RoundedIntEventField(name)
  @JvmStatic fun Boolean(name: String): BooleanEventField = BooleanEventField(name)
}
