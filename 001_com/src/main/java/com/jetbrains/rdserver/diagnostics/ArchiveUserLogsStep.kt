/*
 * Provides an invokable step that archives collected user log triples into a zip compressor,
 * handing all the work to archiveUserLogs.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Archives the collected user logs with the given compressor.
 */
private class ArchiveUserLogsStep(
  private val userLogs: List<Triple<File, String, String>>,
  private val prefixGenerator: UniqueNameGenerator,
  private val compressor: Compressor.Zip,
) {

  suspend operator fun invoke(scope: CoroutineScope) {
    // Each invocation forwards the same stored list, name generator and compressor unchanged.
    archiveUserLogs(userLogs, prefixGenerator, compressor)
  }
}
