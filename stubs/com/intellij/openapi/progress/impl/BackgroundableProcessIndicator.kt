// Stand-in for the IDE platform's background task indicator.
package com.intellij.openapi.progress.impl

import com.intellij.openapi.progress.EmptyProgressIndicator

open class BackgroundableProcessIndicator(val title: String) : EmptyProgressIndicator() {
  val isRunning: Boolean get() = !isCanceled
}
