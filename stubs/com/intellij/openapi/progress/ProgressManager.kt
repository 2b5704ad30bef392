// Stand-in for the IDE platform's progress manager: runs processes on the calling thread.
package com.intellij.openapi.progress

class ProgressManager {
  private val current = ThreadLocal<ProgressIndicator?>()

  val progressIndicator: ProgressIndicator? get() = current.get()

  /** Runs the process with the indicator as the thread's current one. */
  fun runProcess(process: Runnable, indicator: ProgressIndicator?) {
    val previous = current.get()
    current.set(indicator)
    try {
      process.run()
    }
    finally {
      current.set(previous)
    }
  }

  companion object {
    private val instance = ProgressManager()

    @JvmStatic
    fun getInstance(): ProgressManager = instance

    @JvmStatic
    fun checkCanceled() {
      if (instance.progressIndicator?.isCanceled == true) throw ProcessCanceledException()
    }
  }
}
