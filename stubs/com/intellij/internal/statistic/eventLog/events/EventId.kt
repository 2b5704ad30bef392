// Stand-in for the IDE platform's usage-statistics event without fields: logged events are kept in memory.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class EventId(val group: EventLogGroup, val eventId: String) {
  val logged: MutableList<Project?> = CopyOnWriteArrayList()
  fun log(project: Project?) { logged.add(project) }
  fun log() { logged.add(null) }
}
