// Stand-in for the IDE platform's usage-statistics collector: only the members the project calls. No statistics are sent.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  fun onIdeStart() {}
}
