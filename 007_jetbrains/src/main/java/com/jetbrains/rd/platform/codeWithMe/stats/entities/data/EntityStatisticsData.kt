package com.jetbrains.rd.platform.codeWithMe.stats.entities.data

/** The traffic statistics of one model entity, by its protocol id. */
class EntityStatisticsData(val entityId: Long)
