/*
 * Declares the counter statistics group "go.code.vision" at version 1 with its single event
 * "implement.interface.clicked", which the collector exposes through getGroup.
 */
package com.selradex.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object GoCodeVisionUsageCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("go.code.vision", 1)

  @JvmField
  val IMPLEMENT_INTERFACE_CLICKED_EVENT_ID: EventId = GROUP.registerEvent("implement.interface.clicked")

  override fun getGroup(): EventLogGroup = GROUP
}
