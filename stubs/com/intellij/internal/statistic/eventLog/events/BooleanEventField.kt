// Stand-in for the IDE platform's usage-statistics boolean field.
package com.intellij.internal.statistic.eventLog.events

class BooleanEventField(name: String) : EventField<Boolean>(name)
