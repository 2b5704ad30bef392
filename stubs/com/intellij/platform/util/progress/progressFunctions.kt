// Stand-in for the IDE platform's progress-reporting functions: only the members the project calls.
package com.intellij.platform.util.progress

suspend fun <X> reportRawProgress(action: suspend (reporter: RawProgressReporter) -> X): X = action(RawProgressReporter())
