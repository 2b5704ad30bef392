package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  private const val JOIN_TIMEOUT_MS = 1000L

  /** Interrupts [thread] and waits a short while for it to finish; a thread never waits for itself. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.interrupt()
    if (thread != Thread.currentThread()) {
      thread.join(JOIN_TIMEOUT_MS)
    }
  }
}
