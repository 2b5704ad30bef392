// Stand-in for the IDE platform's LogProvider extension: only the members the project calls.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project

/** Adds folders to the logs a user uploads; each [LogsEntry] is packed under its name. */
interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
