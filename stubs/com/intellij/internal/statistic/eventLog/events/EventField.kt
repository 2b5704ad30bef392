// Stand-in for the IDE platform's usage-statistics event field.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T>(val name: String)
