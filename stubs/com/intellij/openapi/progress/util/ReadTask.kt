// Stand-in for the IDE platform's ReadTask: work in a read action, then a continuation on the Swing thread.
package com.intellij.openapi.progress.util

import com.intellij.openapi.progress.ProgressIndicator

abstract class ReadTask {
  class Continuation(private val action: Runnable?) {
    fun getAction(): Runnable? = action
  }

  open fun runBackgroundProcess(indicator: ProgressIndicator): Continuation? = performInReadAction(indicator)
  abstract fun performInReadAction(indicator: ProgressIndicator): Continuation?
  abstract fun onCanceled(indicator: ProgressIndicator)
}
