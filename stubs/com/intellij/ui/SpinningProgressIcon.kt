// Stand-in for the IDE platform's SpinningProgressIcon: only the members the project calls.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon

/** A progress icon: a ring of dots, the dot in front moving with time. */
class SpinningProgressIcon : Icon {
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    val front = ((System.currentTimeMillis() / 100) % 8).toInt()
    for (i in 0 until 8) {
      val angle = Math.PI * 2 * i / 8
      g2.color = if (i == front) java.awt.Color.DARK_GRAY else java.awt.Color.LIGHT_GRAY
      g2.fillOval(x + 7 + (Math.cos(angle) * 6).toInt() - 1, y + 7 + (Math.sin(angle) * 6).toInt() - 1, 3, 3)
    }
    g2.dispose()
  }
}
