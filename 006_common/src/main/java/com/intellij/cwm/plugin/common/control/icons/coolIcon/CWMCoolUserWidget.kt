package com.intellij.cwm.plugin.common.control.icons.coolIcon

import com.intellij.util.ui.JBUI
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.JComponent

/** A user's round avatar: a circle in the background colour with the text (the user's initial) centred in the foreground colour. */
class CWMCoolUserWidget(private val text: String) : JComponent() {
  override fun getPreferredSize(): Dimension = JBUI.size(26)

  override fun paintComponent(g: Graphics) {
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    val size = minOf(width, height)
    g2.color = background
    g2.fillOval((width - size) / 2, (height - size) / 2, size, size)
    g2.color = foreground
    val metrics = g2.getFontMetrics(font)
    g2.font = font
    g2.drawString(text, (width - metrics.stringWidth(text)) / 2, (height - metrics.height) / 2 + metrics.ascent)
    g2.dispose()
  }
}
