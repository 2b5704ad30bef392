// Stand-in for the host's rd threading: only the members the project calls.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.time.Duration

object SpinWait {
  /** Waits until the condition holds, the timeout passes or the lifetime ends; answers the condition. */
  fun spinUntil(lifetime: Lifetime, timeout: Duration, condition: () -> Boolean): Boolean {
    val end = System.nanoTime() + timeout.toNanos()
    while (lifetime.isAlive && System.nanoTime() < end) {
      if (condition()) return true
      Thread.sleep(1)
    }
    return condition()
  }
}
