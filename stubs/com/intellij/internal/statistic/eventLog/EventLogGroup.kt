// Stand-in for the IDE platform's usage-statistics group: events are recorded in memory, nothing is sent.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.IdeActivityDefinition
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId3

/**
 * Registers events without keeping them, unlike the platform's group, which lists the events
 * registered in it.
 */
class EventLogGroup(val id: String, val version: Int) {
  fun registerEvent(eventId: String): EventId = EventId(this, eventId)
  fun <T1, T2, T3> registerEvent(eventId: String, f1: EventField<T1>, f2: EventField<T2>, f3: EventField<T3>): EventId3<T1, T2, T3> =
    EventId3(this, eventId, f1, f2, f3)
  fun registerIdeActivity(activityName: String?, startEventAdditionalFields: Array<EventField<*>>,
                          finishEventAdditionalFields: Array<EventField<*>>): IdeActivityDefinition =
    IdeActivityDefinition(this, activityName, startEventAdditionalFields, finishEventAdditionalFields)
}
