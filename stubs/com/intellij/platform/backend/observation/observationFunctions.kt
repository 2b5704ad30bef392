// Stand-in for the IDE platform's activity tracking functions.
package com.intellij.platform.backend.observation

import com.intellij.openapi.project.Project

/**
 * Counts by key, ignoring the receiver project.
 */
suspend fun <T> Project.trackActivity(key: ActivityKey, action: suspend () -> T): T {
  TrackingUtil.start(key)
  try { return action() } finally { TrackingUtil.finish(key) }
}

fun <T> Project.trackActivityBlocking(key: ActivityKey, action: () -> T): T {
  TrackingUtil.start(key)
  try { return action() } finally { TrackingUtil.finish(key) }
}
