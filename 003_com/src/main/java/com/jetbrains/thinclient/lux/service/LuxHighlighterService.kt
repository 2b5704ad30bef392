package com.jetbrains.thinclient.lux.service

import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import java.awt.Component
import java.awt.Graphics2D
import javax.swing.JComponent

/**
 * The debug overlay that marks which parts of a window are remote (Lux) panels and which are backend-described (Be)
 * controls: [paintAreas] walks a window's components and paints both kinds of area over it.
 */
object LuxHighlighterService {
  @Volatile
  private var alternateFlow: Boolean = false

  @JvmStatic
  fun isDefaultFlow(): Boolean = !alternateFlow

  @JvmStatic
  fun setAlternateFlow(value: Boolean) {
    alternateFlow = value
  }

  /** Paints the Lux and Be areas of the components under [root] with [g] (in [root]'s coordinates). */
  fun paintAreas(root: JComponent, g: Graphics2D) {
    val painter = AreaPainter(root, g)
    for (component in UIUtil.uiTraverser(root).preOrderDfsTraversal()) {
      if (component !is JComponent || !component.isShowing) continue
      painter.handleComponent(component, parentsOf(component))
    }
    painter.paint()
  }

  /** [component] and its parents, innermost first. */
  private fun parentsOf(component: Component): JBIterable<Component> =
    JBIterable(generateSequence(component) { it.parent }.asIterable())
}
