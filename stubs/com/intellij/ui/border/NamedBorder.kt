// Stand-in for the IDE platform's NamedBorder: only the members the project calls.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

/** A border known by [name], drawing as [delegate]. */
class NamedBorder(val name: String, private val delegate: Border) : Border {
  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) = delegate.paintBorder(c, g, x, y, width, height)
  override fun getBorderInsets(c: Component?): Insets = delegate.getBorderInsets(c)
  override fun isBorderOpaque(): Boolean = delegate.isBorderOpaque
}
