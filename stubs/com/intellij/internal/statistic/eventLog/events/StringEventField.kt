// Stand-in for the IDE platform's usage-statistics string field with allowed values.
package com.intellij.internal.statistic.eventLog.events

class StringEventField(name: String, val allowedValues: List<String>) : EventField<String>(name)
