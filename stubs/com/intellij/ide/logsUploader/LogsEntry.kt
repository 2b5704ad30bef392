// Stand-in for the IDE platform's LogsEntry: only the members the project calls.
package com.intellij.ide.logsUploader

import java.nio.file.Path

/** Folders a [LogProvider] adds to the uploaded logs, packed under [entryName]. */
data class LogsEntry(val entryName: String, val files: List<Path>)
