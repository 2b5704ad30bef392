// Stand-in for the IDE platform's RelativeRectangle: a component's bounds, convertible to another component's coordinates.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Rectangle
import javax.swing.SwingUtilities

class RelativeRectangle(private val component: Component) {
  fun getRectangleOn(target: Component): Rectangle =
    SwingUtilities.convertRectangle(component, Rectangle(0, 0, component.width, component.height), target)
}
