/*
 * Paints the followed and full-sync icons into transparent ARGB images and checks, by each pixel's
 * alpha, that they draw only bars along the bottom row, with the expected count, colour and
 * position.
 */
package com.intellij.cwm.plugin.common.control.icons

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.JLabel

class IconsTest {
  /** Which columns of the icon's bottom row are painted, as runs of painted columns; and whether anything above the bar is. */
  private fun paint(icon: Icon): Pair<List<IntRange>, Boolean> {
    val image = BufferedImage(icon.iconWidth, icon.iconHeight, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    icon.paintIcon(JLabel(), g, 0, 0)
    g.dispose()
    // A column counts as painted when the alpha of its bottom pixel, the top byte of the ARGB
    // value, is not zero.
    val painted = (0 until image.width).filter { image.getRGB(it, image.height - 1) ushr 24 != 0 }
    // Joins adjacent columns into runs: for painted columns 0, 1, 2, 5, 6 the list becomes 0..2
    // and then 5..6.
    val runs = painted.fold(mutableListOf<IntRange>()) { acc, x ->
      if (acc.isNotEmpty() && acc.last().last == x - 1) acc[acc.size - 1] = acc.last().first..x else acc.add(x..x)
      acc
    }
    // Rows height-2 and height-1 are left out, so a bar up to two pixels tall does not count as
    // drawing above.
    val above = (0 until image.width).any { x -> (0 until image.height - 2).any { y -> image.getRGB(x, y) ushr 24 != 0 } }
    return runs to above
  }

  @Test
  fun `followed icon paints three bars in the user's colour along the bottom`() {
    val icon = FollowedIcon.create().apply { color = Color.RED }
    val (runs, above) = paint(icon)
    assertEquals(3, runs.size, "bars: $runs")
    assertEquals(false, above)
    val image = BufferedImage(icon.iconWidth, icon.iconHeight, BufferedImage.TYPE_INT_ARGB)
    icon.paintIcon(JLabel(), image.createGraphics(), 0, 0)
    // Samples the middle column of the middle bar, away from its edges.
    assertEquals(Color.RED.rgb, image.getRGB(runs[1].first + runs[1].count() / 2, icon.iconHeight - 1))
  }

  @Test
  fun `full sync icon paints one bar across, grey without a colour`() {
    val icon = FullSyncIcon.create()
    val (runs, above) = paint(icon)
    // A single run from 0 to width-1 means every column of the bottom row is painted.
    assertEquals(listOf(0 until icon.iconWidth), runs)
    assertEquals(false, above)
    val image = BufferedImage(icon.iconWidth, icon.iconHeight, BufferedImage.TYPE_INT_ARGB)
    icon.paintIcon(JLabel(), image.createGraphics(), 0, 0)
    assertEquals(Color.GRAY.rgb, image.getRGB(icon.iconWidth / 2, icon.iconHeight - 1))
  }

  @Test
  fun `icons paint their bars at the position they are given`() {
    for (icon in listOf(FollowedIcon.create().apply { color = Color.RED }, FullSyncIcon.create())) {
      val image = BufferedImage(icon.iconWidth + 5, icon.iconHeight + 8, BufferedImage.TYPE_INT_ARGB)
      // The offset (5, 8) checks that paintIcon honours x and y; the bar's row is then 8 + height
      // - 1.
      icon.paintIcon(JLabel(), image.createGraphics(), 5, 8)
      assertNotEquals(0, image.getRGB(5, 8 + icon.iconHeight - 1) ushr 24, "${icon.javaClass.simpleName} bar")
    }
  }
}
