/*
 * Paints a square icon whose bottom strip holds three equal rounded dashes, split by gaps as wide
 * as the strip is thick, in the user's colour or grey when none is set.
 */
package com.intellij.cwm.plugin.common.control.icons.newUi

import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.RoundRectangle2D

/** The new UI's mark of a followed user: three rounded dashes along the bottom edge. */
class FollowedIconNewUi(override var color: Color?, private val unscaledWidth: Int) : ColoredIcon {
  private val thickness get() = JBUI.scale(2)

  override fun getIconWidth(): Int = JBUI.scale(unscaledWidth)
  override fun getIconHeight(): Int = JBUI.scale(unscaledWidth)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    g2.color = color ?: Color.GRAY
    val gap = thickness.toFloat()
    // The two gaps are taken out before splitting: at scale 1 with width 16 and gap 2, each dash
    // is (16 - 4) / 3 = 4 wide.
    val dash = (iconWidth - 2 * gap) / 3
    val top = (y + iconHeight - thickness).toFloat()
    for (i in 0 until 3) {
      g2.fill(RoundRectangle2D.Float(x + i * (dash + gap), top, dash, thickness.toFloat(), gap, gap))
    }
    g2.dispose()
  }
}
