// Stand-in for the IDE platform's AppExecutorUtil: only the members the project calls.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
  private val service: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = service

  /**
   * Here, scheduled tasks run on this one thread, so a long task holds back the others; the
   * platform's service hands due tasks to its pooled threads.
   */
  private val scheduled: java.util.concurrent.ScheduledExecutorService by lazy {
    Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "ApplicationImpl scheduled thread").apply { isDaemon = true } }
  }

  @JvmStatic
  fun getAppScheduledExecutorService(): java.util.concurrent.ScheduledExecutorService = scheduled
}
