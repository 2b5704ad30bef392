// Stand-in for the IDE platform's RelativePoint: a point in a component's coordinates.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import javax.swing.SwingUtilities

class RelativePoint(val originalComponent: Component, val originalPoint: Point) {
  /** The point on the screen. */
  val screenPoint: Point
    get() = Point(originalPoint).also { SwingUtilities.convertPointToScreen(it, originalComponent) }
}
