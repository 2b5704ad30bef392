// Stand-in for the IDE platform's indicator that shows nothing but can be cancelled.
package com.intellij.openapi.progress

open class EmptyProgressIndicator : ProgressIndicator {
  @Volatile
  override var isCanceled: Boolean = false

  override fun cancel() {
    isCanceled = true
  }
}
