package com.jetbrains.rd.platform.codeWithMe.connection

/** Whether connection events go to the usage statistics: only when the system property `cwm.statistics.enabled` is true. */
class StatisticsSettings {
  fun isEnabled(): Boolean = java.lang.Boolean.getBoolean("cwm.statistics.enabled")

  companion object {
    private val instance = StatisticsSettings()

    @JvmStatic
    fun getInstance(): StatisticsSettings = instance
  }
}
