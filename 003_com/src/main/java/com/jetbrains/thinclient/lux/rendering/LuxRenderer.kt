package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plain stand-in for the client's renderer of a host window: it keeps the panel's bitmap at the panel's size and draws it;
 * it does not decode the host's drawing ([graphics]), which is the renderer not rebuilt here.
 */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var bitmap: BufferedImage? = null

  /** Fits the bitmap to the panel's current size (a new one, empty, when the size changed). */
  fun updateRenderer() {
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    if (bitmap?.let { it.width == width && it.height == height } != true) bitmap = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  fun draw(g: Graphics2D) {
    bitmap?.let { g.drawImage(it, 0, 0, null) }
    listeners.forEach { it.rendered() }
  }

  fun getBitmapSizeInBytes(): Long = bitmap?.let { it.width.toLong() * it.height * 4 } ?: 0L
}
