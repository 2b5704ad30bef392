@file:JvmName("GoExecutorTasks")

package com.selradex.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the task off the caller's thread and returns how it ended. */
suspend fun runGoExecutorTask(task: GoExecutor.GoExecutorTask): GoExecutor.ExecutionResult =
  withContext(Dispatchers.IO) { task.run() }
