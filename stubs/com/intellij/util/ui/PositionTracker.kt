// Stand-in for the IDE platform's PositionTracker: only the members the project calls.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

/** Tells where something shown for [component] is to point. */
abstract class PositionTracker<T>(val component: Component?) {
  abstract fun recalculateLocation(obj: T): RelativePoint?

  /** Always the same point. */
  class Static<T>(private val point: RelativePoint?) : PositionTracker<T>(point?.originalComponent) {
    override fun recalculateLocation(obj: T): RelativePoint? = point
  }
}
