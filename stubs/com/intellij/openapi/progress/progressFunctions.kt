// Stand-in for the IDE platform's progress helper functions: only the members the project calls.
package com.intellij.openapi.progress

suspend fun <T> blockingContext(action: () -> T): T = action()

/** Runs [action] to its end on this thread; cancelling the surrounding work cancels it. */
fun <T> runBlockingCancellable(action: suspend kotlinx.coroutines.CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = action)
