// Stand-in for the IDE platform's TimeoutUtil: only the members the project calls.
package com.intellij.util

object TimeoutUtil {
  @JvmStatic
  fun getDurationMillis(startNanoTime: Long): Long = (System.nanoTime() - startNanoTime) / 1_000_000

  @JvmStatic
  fun sleep(millis: Long) = Thread.sleep(millis)

  /** How long [runnable] took, in milliseconds. */
  @JvmStatic
  fun <E : Throwable> measureExecutionTime(runnable: ThrowableRunnable<E>): Long {
    val start = System.nanoTime()
    runnable.run()
    return getDurationMillis(start)
  }
}
