// Stand-in for the IDE platform's ProgressReporter: counts the items done; shows nothing.
package com.intellij.platform.util.progress

import java.util.concurrent.atomic.AtomicInteger

class ProgressReporter {
  val done: AtomicInteger = AtomicInteger()

  suspend fun <X> itemStep(text: String? = null, action: suspend () -> X): X = try {
    action()
  }
  finally {
    done.incrementAndGet()
  }
}
