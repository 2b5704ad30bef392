// Stand-in for the IDE platform's project start diagnostics: trackers that only record when they finished.
package com.intellij.internal.performanceTests

import com.intellij.openapi.project.Project

object ProjectInitializationDiagnosticService {
  class ActivityTracker(val name: String) {
    @Volatile var isFinished: Boolean = false
      private set
    fun activityFinished() { isFinished = true }
  }

  @JvmStatic
  fun registerTracker(project: Project, name: String): ActivityTracker = ActivityTracker(name)
}
