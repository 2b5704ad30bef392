// Stand-in for the IDE platform's usage-statistics activity definition.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField

class IdeActivityDefinition(val group: EventLogGroup, val activityName: String?, val startFields: Array<EventField<*>>,
                            val finishFields: Array<EventField<*>>)
