// Stand-in for the IDE platform's progress manager: the indicators of running tasks.
package com.intellij.openapi.progress.impl

import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.CopyOnWriteArrayList

object CoreProgressManager {
  private val running = CopyOnWriteArrayList<ProgressIndicator>()

  fun started(indicator: ProgressIndicator) { running.add(indicator) }
  fun finished(indicator: ProgressIndicator) { running.remove(indicator) }

  @JvmStatic fun getCurrentIndicators(): List<ProgressIndicator> = running.toList()

  /** Background tasks stay asynchronous except in unit tests, where they run on the caller. */
  @JvmStatic fun shouldKeepTasksAsynchronous(): Boolean = !com.intellij.openapi.application.ApplicationManager.getApplication().isUnitTestMode
}
