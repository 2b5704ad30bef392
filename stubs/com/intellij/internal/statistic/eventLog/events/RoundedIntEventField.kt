// Stand-in for the IDE platform's usage-statistics rounded int field.
package com.intellij.internal.statistic.eventLog.events

class RoundedIntEventField(name: String) : EventField<Int>(name)
