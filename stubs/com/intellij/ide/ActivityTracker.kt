// Stand-in for the IDE platform's ActivityTracker: counts user activity.
package com.intellij.ide

import java.util.concurrent.atomic.AtomicInteger

class ActivityTracker private constructor() {
  private val counter = AtomicInteger()

  val count: Int get() = counter.get()

  fun inc() {
    counter.incrementAndGet()
  }

  companion object {
    private val INSTANCE = ActivityTracker()

    @JvmStatic
    fun getInstance(): ActivityTracker = INSTANCE
  }
}
