/*
 * Detects file watchers that format Go files by running go fmt, or gofmt, goimports or gofumpt
 * with -w, alongside the code style's go fmt on reformat option. When both are active, the
 * conflict is recorded in a project flag, the option is switched off and a notification names the
 * watcher. Watchers are matched through a lazy sequence: project tasks, then application tasks,
 * keeping only those that pass the Go file-type filter, then only recognised formatter commands.
 */
@file:JvmName("GoFileWatchersDeprecationStartupActivityKt")

package com.selradex.watchers

import com.selradex.GoEnvironmentUtil
import com.selradex.GoFileType
import com.selradex.formatter.settings.GoCodeStyleSettings
import com.selradex.sdk.GoSdkUtil
import com.intellij.application.options.CodeStyle
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.KeyWithDefaultValue
import com.intellij.openapi.util.Pair
import com.intellij.plugins.watcher.model.ApplicationTasksOptions
import com.intellij.plugins.watcher.model.ProjectTasksOptions
import com.intellij.plugins.watcher.model.TaskOptions
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import kotlin.io.path.Path
import kotlin.io.path.exists
import kotlin.io.path.isExecutable

/**
 * Project user-data flag, false by default; the format-on-save presentation service reads it to
 * show its warning.
 */
internal val FORMATTERS_CONFLICT_OCCURRED_KEY = KeyWithDefaultValue.create("go.file.watchers.deprecation.notification.shown", false)

internal fun checkFormatterAndWatchersSettings(project: Project) {
  val styleSettings = CodeStyle.getSettings(project).getCustomSettings(GoCodeStyleSettings::class.java)
  // With the option off, the flag is left as it was, so after the option is disabled here a later
  // re-check leaves it true.
  if (!styleSettings.RUN_GO_FMT_ON_REFORMAT) return
  val conflictingWatcher = getConflictingFileWatchers(project).firstOrNull()
  val hasConflictingWatchers = conflictingWatcher != null
  FORMATTERS_CONFLICT_OCCURRED_KEY[project] = hasConflictingWatchers
  if (conflictingWatcher != null) {
    // The flag is set before disabling, so the change event that disabling raises finds the option
    // already off and returns early.
    disableGoFmtOnSaveActions(project)
    project.service<GoConflictingActionsOnSaveNotificationManager>().notify(conflictingWatcher.name)
  }
}

private fun disableGoFmtOnSaveActions(project: Project) {
  val goCodeStyleSettings = CodeStyle.getSettings(project).getCustomSettings(GoCodeStyleSettings::class.java)
  goCodeStyleSettings.RUN_GO_FMT_ON_REFORMAT = false
  CodeStyleSettingsManager.getInstance(project).notifyCodeStyleSettingsChanged()
}

fun getConflictingFileWatchers(project: Project): Sequence<TaskOptions> {
  val projectFileWatcherOptions = ProjectTasksOptions.getInstance(project)
  // Cheap early exit: no project watcher for Go files means no scan of either task list.
  if (!projectFileWatcherOptions.containWatcherWithFileType(GoFileType)) return emptySequence()
  val applicationFileWatcherOptions = ApplicationTasksOptions.getInstance()
  // Project tasks come first, so firstOrNull prefers a project watcher over an application one.
  val allFileWatchers = projectFileWatcherOptions.tasks.asSequence() + applicationFileWatcherOptions.tasks.asSequence()
  return filterKnownFormatters(filterEnabledOnGoFiles(allFileWatchers), project)
}

/**
 * Keeps pairs whose Boolean is true and whose watcher targets GoFileType.
 */
private fun filterEnabledOnGoFiles(allFileWatchers: Sequence<Pair<TaskOptions, Boolean>>) =
  allFileWatchers.filter { it.second }
    .filter { it.first.fileType == GoFileType }
    .map { it.first }

/**
 * Keeps watchers that run `go fmt`, or `gofmt`, `goimports` or `gofumpt` with `-w`.
 */
private fun filterKnownFormatters(
  watchers: Sequence<TaskOptions>, project: Project
) = watchers.filter { isGoFmtWatcher(it, project) ||
                       isWritingWatcherWithName(it, project, "gofmt") ||
                       isWritingWatcherWithName(it, project, "goimports") ||
                       isWritingWatcherWithName(it, project, "gofumpt") }

private fun isGoFmtWatcher(taskOptions: TaskOptions, project: Project): Boolean {
  // The program must equal that exact literal or resolve to a go binary; arguments "fmt ./..."
  // split into ["fmt", "./..."], so the first token matches.
  val isGoProgram = taskOptions.program == "\$GoExecPath$" || checkProgramExists(taskOptions, project, "go")
  val firstArgumentIsFmt = taskOptions.arguments.split(' ').firstOrNull() == "fmt"
  return isGoProgram && firstArgumentIsFmt
}

private fun isWritingWatcherWithName(taskOptions: TaskOptions, project: Project, programName: String): Boolean {
  val isValidProgram = checkProgramExists(taskOptions, project, programName)
  // Only an exact "-w" token counts; "gofmt -l -w ." matches.
  val hasWritingArgument = taskOptions.arguments.split(' ').contains("-w")
  return isValidProgram && hasWritingArgument
}

private fun checkProgramExists(taskOptions: TaskOptions, project: Project, programName: String): Boolean {
  val isValidProgramInGopath = lazy {
    checkProgramNameOnWindowsIfNeeded(programName) { taskOptions.program == it &&
                                                     GoSdkUtil.findExecutableInGoPath(it, project, null)?.isValid == true }
  }
  // Lazy, so this file-system check runs only when the GOPATH lookup fails, e.g. program
  // "/usr/local/bin/gofmt" must exist, be executable and end in "gofmt".
  val isValidAbsolutePath = lazy {
    checkProgramNameOnWindowsIfNeeded(programName) { name ->
      val path = Path(taskOptions.program).takeIf { it.isAbsolute && it.exists() && it.isExecutable() }
      path?.let { it.fileName.toString() == name } ?: false
    }
  }
  return isValidProgramInGopath.value || isValidAbsolutePath.value
}

private fun checkProgramNameOnWindowsIfNeeded(programName: String, predicate: (String) -> Boolean): Boolean {
  // Tries the bare name first, then the name given by GoEnvironmentUtil.getBinaryFileNameForPath.
  return predicate(programName) || predicate(GoEnvironmentUtil.getBinaryFileNameForPath(programName))
}
