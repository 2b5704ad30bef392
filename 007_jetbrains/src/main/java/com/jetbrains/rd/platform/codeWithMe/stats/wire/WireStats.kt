package com.jetbrains.rd.platform.codeWithMe.stats.wire

import com.jetbrains.rd.platform.codeWithMe.stats.entities.data.EntityStatisticsData
import java.util.concurrent.ConcurrentHashMap

/** A wire's traffic statistics: gathered as [mode] says; per entity, one record for each entity id. */
class WireStats(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, EntityStatisticsData>()

  fun gatheringMode(): WireStatsMode = mode

  fun createEntityStatistics(entityId: Long): EntityStatisticsData = entities.getOrPut(entityId) { EntityStatisticsData(entityId) }
}
