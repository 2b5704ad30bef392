/*
 * Draws one bar of the full icon width along the bottom of a scaled box, in gray while no color is
 * set. Width, height and thickness are stored unscaled and scaled on each read, and the companion
 * builds the 16x24 variant or a 20x20 FullSyncIconNewUi.
 */
package com.intellij.cwm.plugin.common.control.icons

import com.intellij.cwm.plugin.common.control.icons.newUi.ColoredIcon
import com.intellij.cwm.plugin.common.control.icons.newUi.FullSyncIconNewUi
import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.Rectangle2D

class FullSyncIcon private constructor(
  override var color: Color?,
  private val unscaledWidth: Int,
  private val unscaledHeight: Int,
  private val unscaledThickness: Int
) : ColoredIcon {

  private val thickness get() = JBUI.scale(unscaledThickness)

  override fun getIconWidth(): Int = JBUI.scale(unscaledWidth)
  override fun getIconHeight(): Int = JBUI.scale(unscaledHeight)

  override fun paintIcon(c: Component, g: Graphics, x: Int, y: Int) {
    // Painting works on a copy of the graphics so the antialiasing hint and color do not leak to
    // the caller, and the copy is disposed afterwards.
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)

    val barWidth = iconWidth.toFloat()
    val barHeight = thickness.toFloat()
    val barY = (y + iconHeight - barHeight)
    g2.color = color ?: Color.GRAY
    g2.fill(Rectangle2D.Float(x.toFloat(), barY, barWidth, barHeight))

    g2.dispose()
  }

  companion object {
    fun create(): FullSyncIcon {
      return FullSyncIcon(
        color = null,
        unscaledWidth = 16,
        unscaledHeight = 24,
        unscaledThickness = 2
      )
    }

    fun createNewUi(): FullSyncIconNewUi = FullSyncIconNewUi(
      color = null,
      unscaledWidth = 20,
      unscaledHeight = 20
    )
  }
}
