/*
 * Defines the "go.modules" usage-statistics group, version 3, with two events: an IDE activity
 * that tracks automatic dependency downloads and a click event for dependency updates. The event
 * fields are created in the init block, which then registers both events on GROUP using those
 * fields. The public string constants are the allowed values of the three string fields, and
 * callers pass them when logging UPDATE_DEPENDENCIES_CLICKED.
 */
package com.selradex.vgo.statistics

import com.intellij.internal.statistic.IdeActivityDefinition
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.BooleanEventField
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.eventLog.events.RoundedIntEventField
import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import kotlin.jvm.JvmField

object VgoCounterUsagesCollector : CounterUsagesCollector() {
  @JvmField val PROCESSED_MODULES: RoundedIntEventField
  @JvmField val UPDATED_MODULES: RoundedIntEventField
  @JvmField val CANCELLED: BooleanEventField
  @JvmField val DEPS_DOWNLOAD: IdeActivityDefinition

  /**
   * The LENS_SOURCE and POPUP_SOURCE constants below must stay equal to the entries of this
   * allowed-values list.
   */
  private val ACTION_SOURCE_FILED: StringEventField = EventFields.String("source", listOf("lens", "popup"))
  const val LENS_SOURCE: String = "lens"
  const val POPUP_SOURCE: String = "popup"
  @JvmField val UPDATE_DEPENDENCIES_CLICKED: EventId3<String, String, String>

  private val UPDATE_SCOPE_FIELD: StringEventField = EventFields.String("scope", listOf("all", "direct"))
  const val ALL_DEPENDENCIES_SCOPE: String = "all"
  const val DIRECT_DEPENDENCIES_SCOPE: String = "direct"

  private val UPDATE_TYPE_FIELD: StringEventField = EventFields.String("type", listOf("latest", "latest_patch"))
  const val UPDATE_TO_LATEST: String = "latest"
  const val UPDATE_TO_LATEST_PATCH: String = "latest_patch"

  private val GROUP = EventLogGroup("go.modules", 3)

  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  /**
   * Object property initializers run in textual order, so GROUP and the three string fields
   * declared above already hold values when this block registers events with them.
   */
  init {
    PROCESSED_MODULES = EventFields.RoundedInt("processed_modules_count")
    UPDATED_MODULES = EventFields.RoundedInt("have_any_dependencies_downloaded_modules_count")
    CANCELLED = EventFields.Boolean("cancelled")

    // The start event carries only the processed count. The finish event adds the updated count
    // and the cancelled flag.
    DEPS_DOWNLOAD = GROUP.registerIdeActivity("automatic.dependencies.download", arrayOf<EventField<*>>(PROCESSED_MODULES), arrayOf<EventField<*>>(PROCESSED_MODULES, UPDATED_MODULES, CANCELLED))

    // The argument order is source, scope, type, and the three String type arguments of EventId3
    // follow that order when logging.
    UPDATE_DEPENDENCIES_CLICKED = GROUP.registerEvent("update.dependencies.clicked", ACTION_SOURCE_FILED, UPDATE_SCOPE_FIELD, UPDATE_TYPE_FIELD)
  }
}
