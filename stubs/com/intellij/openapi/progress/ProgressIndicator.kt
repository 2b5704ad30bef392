// Stand-in for the IDE platform's progress indicator: only the members the project calls.
package com.intellij.openapi.progress

interface ProgressIndicator {
  val isCanceled: Boolean
  fun cancel()
  fun checkCanceled() {
    if (isCanceled) throw ProcessCanceledException()
  }
}
