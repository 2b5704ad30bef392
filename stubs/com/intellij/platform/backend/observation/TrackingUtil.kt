// Stand-in for the IDE platform's activity tracking: counts running activities by key.
package com.intellij.platform.backend.observation

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts activities by key for all projects; the platform counts per project.
 */
object TrackingUtil {
  private val running = ConcurrentHashMap<ActivityKey, AtomicInteger>()

  internal fun start(key: ActivityKey) = running.getOrPut(key) { AtomicInteger() }.incrementAndGet()
  internal fun finish(key: ActivityKey) = running[key]?.decrementAndGet()

  @JvmStatic
  fun isInProgress(key: ActivityKey): Boolean = (running[key]?.get() ?: 0) > 0

  @JvmStatic
  fun <T> trackActivityBlocking(project: com.intellij.openapi.project.Project, key: ActivityKey, action: () -> T): T {
    start(key)
    try { return action() } finally { finish(key) }
  }
}
