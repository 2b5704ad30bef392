// Stand-in for the IDE platform's SingleAlarm: runs a task once after a delay; a new request restarts the delay.
package com.intellij.util

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SingleAlarm private constructor(private val delayMillis: Long, private val cs: CoroutineScope,
                                      private val context: CoroutineContext, private val task: () -> Unit) {
  @Volatile private var job: Job? = null

  fun cancelAndRequest(forceRun: Boolean = false) {
    job?.cancel()
    job = cs.launch(context) {
      if (!forceRun) delay(delayMillis)
      task()
    }
  }

  fun cancelAllRequests() { job?.cancel(); job = null }

  companion object {
    @JvmStatic
    fun singleAlarm(delay: Int, coroutineScope: CoroutineScope, task: () -> Unit): SingleAlarm =
      SingleAlarm(delay.toLong(), coroutineScope, Dispatchers.Default, task)

    @JvmStatic
    fun singleEdtAlarm(delay: Int, coroutineScope: CoroutineScope, task: () -> Unit): SingleAlarm =
      SingleAlarm(delay.toLong(), coroutineScope, Dispatchers.EDT, task)
  }
}
