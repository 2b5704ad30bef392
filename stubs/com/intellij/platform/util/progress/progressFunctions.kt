// Stand-in for the IDE platform's progress-reporting functions: only the members the project calls.
package com.intellij.platform.util.progress

suspend fun <X> reportRawProgress(action: suspend (reporter: RawProgressReporter) -> X): X = action(RawProgressReporter())

/** Reports the progress of [size] items of work; the stand-in shows nothing. */
suspend fun <X> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> X): X = action(ProgressReporter())

/** A step whose amount is unknown; the stand-in runs it in the caller's coroutine. */
suspend fun <X> indeterminateStep(text: String? = null, action: suspend kotlinx.coroutines.CoroutineScope.() -> X): X =
  kotlinx.coroutines.coroutineScope(action)

/** One item of the work reported by [reportProgress]. */
suspend fun <X> ProgressReporter.itemStep(text: String? = null, action: suspend () -> X): X = itemStep(text, action)
