// Stand-in for the IDE platform's WrapLayout: only the members the project calls.
package com.intellij.util.ui

import java.awt.Container
import java.awt.Dimension
import java.awt.FlowLayout

/** A flow layout whose preferred size wraps the row at the container's width. */
class WrapLayout(align: Int) : FlowLayout(align) {
  override fun preferredLayoutSize(target: Container): Dimension = synchronized(target.treeLock) {
    val maxWidth = target.width.takeIf { it > 0 } ?: Int.MAX_VALUE
    val insets = target.insets
    var width = 0
    var rowWidth = 0
    var rowHeight = 0
    var height = 0
    for (c in target.components.filter { it.isVisible }) {
      val d = c.preferredSize
      if (rowWidth > 0 && rowWidth + hgap + d.width > maxWidth - insets.left - insets.right) {
        width = maxOf(width, rowWidth); height += rowHeight + vgap; rowWidth = 0; rowHeight = 0
      }
      rowWidth += (if (rowWidth > 0) hgap else 0) + d.width
      rowHeight = maxOf(rowHeight, d.height)
    }
    width = maxOf(width, rowWidth)
    height += rowHeight
    Dimension(width + insets.left + insets.right + 2 * hgap, height + insets.top + insets.bottom + 2 * vgap)
  }
}
