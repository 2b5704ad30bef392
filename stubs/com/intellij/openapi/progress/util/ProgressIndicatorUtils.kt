// Stand-in for the IDE platform's ProgressIndicatorUtils: runs a read task on a pooled thread.
package com.intellij.openapi.progress.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProcessCanceledException

object ProgressIndicatorUtils {
  @JvmStatic
  fun scheduleWithWriteActionPriority(task: ReadTask) {
    val app = ApplicationManager.getApplication()
    app.executeOnPooledThread(Runnable {
      // Nothing cancels this indicator when a write action is pending, unlike the platform.
      val indicator = EmptyProgressIndicator()
      try {
        val continuation = app.runReadAction(com.intellij.openapi.util.Computable { task.runBackgroundProcess(indicator) })
        continuation?.getAction()?.let { app.invokeLater(it) }
      }
      catch (e: ProcessCanceledException) {
        task.onCanceled(indicator)
      }
    })
  }
}
