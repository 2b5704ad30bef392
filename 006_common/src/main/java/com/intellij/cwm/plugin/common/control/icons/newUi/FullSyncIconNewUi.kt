/*
 * Paints one rounded bar, two scaled pixels thick, across the full width of the icon's bottom
 * edge, in the user's colour or grey when none is set; width and height are scaled separately.
 */
package com.intellij.cwm.plugin.common.control.icons.newUi

import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.RoundRectangle2D

/** The new UI's mark of a user in full sync: one rounded bar along the bottom edge. */
class FullSyncIconNewUi(override var color: Color?, private val unscaledWidth: Int, private val unscaledHeight: Int) : ColoredIcon {
  private val thickness get() = JBUI.scale(2)

  override fun getIconWidth(): Int = JBUI.scale(unscaledWidth)
  override fun getIconHeight(): Int = JBUI.scale(unscaledHeight)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    // Drawing on a copy keeps the hint and colour off the caller's Graphics; the copy is disposed
    // at the end.
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    g2.color = color ?: Color.GRAY
    // The bar's top is the bottom minus its thickness: at scale 1 with height 16 it covers y+14 to
    // y+16.
    g2.fill(RoundRectangle2D.Float(x.toFloat(), (y + iconHeight - thickness).toFloat(), iconWidth.toFloat(), thickness.toFloat(),
                                   thickness.toFloat(), thickness.toFloat()))
    g2.dispose()
  }
}
