// Stand-in for the IDE platform's usage-statistics event with three fields: logged events are kept in memory.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class EventId3<T1, T2, T3>(val group: EventLogGroup, val eventId: String, val f1: EventField<T1>, val f2: EventField<T2>, val f3: EventField<T3>) {
  val logged: MutableList<Triple<T1, T2, T3>> = CopyOnWriteArrayList()
  fun log(project: Project?, v1: T1, v2: T2, v3: T3) { logged.add(Triple(v1, v2, v3)) }
}
