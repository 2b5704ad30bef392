// Stand-in for the IDE platform's feature usage tracker: remembers which features were used, in memory.
package com.intellij.featureStatistics

import java.util.concurrent.ConcurrentHashMap

class FeatureUsageTracker {
  private val used = ConcurrentHashMap.newKeySet<String>()

  fun triggerFeatureUsed(featureId: String) {
    used.add(featureId)
  }

  companion object {
    private val INSTANCE = FeatureUsageTracker()

    @JvmStatic
    fun getInstance(): FeatureUsageTracker = INSTANCE
  }
}
