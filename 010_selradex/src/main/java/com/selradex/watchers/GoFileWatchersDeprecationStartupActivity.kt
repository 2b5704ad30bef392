/*
 * Keeps the conflict check current once a project opens, skipping unit-test mode and disposed
 * projects: changes to the file watcher setup and code style changes both lead to
 * checkFormatterAndWatchersSettings.
 */
package com.selradex.watchers

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.plugins.watcher.model.ProjectTasksOptions
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import com.intellij.util.messages.impl.subscribeAsFlow

class GoFileWatchersDeprecationStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (ApplicationManager.getApplication().isUnitTestMode || project.isDisposed) return
    ProjectTasksOptions.getInstance(project).addTaskConfigurationListener { hasTasks, _ ->
      if (!hasTasks) {
        // The flag is cleared here directly, because the shared check returns before touching it
        // whenever running go fmt on reformat is switched off.
        FORMATTERS_CONFLICT_OCCURRED_KEY[project] = false
        return@addTaskConfigurationListener
      }
      checkFormatterAndWatchersSettings(project)
    }
    project.messageBus
      .subscribeAsFlow(CodeStyleSettingsListener.TOPIC) {
        // This first send makes the collector run one check at startup, before any settings
        // change; collect then suspends until the coroutine is cancelled.
        trySend(Unit)
        CodeStyleSettingsListener { trySend(Unit) }
      }
      .collect { checkFormatterAndWatchersSettings(project) }
  }
}
