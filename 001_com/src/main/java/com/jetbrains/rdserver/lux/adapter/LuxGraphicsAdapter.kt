package com.jetbrains.rdserver.lux.adapter

import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.image.BufferedImage
import java.util.concurrent.atomic.AtomicInteger

/**
 * The drawing side of a window bound to a client's [connection]: the back buffer the window paints into (the size of the
 * window), with the colours and font set for it, and a count of the paints made since the last [flush].
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter, private val model: LxPanel) {
  var color: Color? = null
  var background: Color? = null
  var font: Font? = null

  private var graphicsConfiguration: GraphicsConfiguration? = null
  private var buffer: BufferedImage? = null
  private val operations = AtomicInteger()

  val backBuffer: Image get() = ensureBuffer()

  /** A graphics to paint into the back buffer with; each counts as a draw operation until the next flush. */
  fun createGraphics(): Graphics2D {
    val graphics = ensureBuffer().createGraphics()
    color?.let { graphics.color = it }
    background?.let { graphics.background = it }
    font?.let { graphics.font = it }
    operations.incrementAndGet()
    return graphics
  }

  fun getFontMetrics(font: Font): FontMetrics {
    val graphics = ensureBuffer().createGraphics()
    try {
      return graphics.getFontMetrics(font)
    }
    finally {
      graphics.dispose()
    }
  }

  /** The client's screen changed: the next paint gets a buffer for it. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    graphicsConfiguration = gc
    buffer = null
  }

  fun drawOperationsCollected(): Int = operations.get()

  /** Ends a frame: what was painted since the last flush is the window's content now. */
  fun flush() {
    operations.set(0)
  }

  fun clear() {
    operations.set(0)
  }

  fun dispose() {
    buffer = null
    operations.set(0)
  }

  private fun ensureBuffer(): BufferedImage {
    val width = adapter.window.width.coerceAtLeast(1)
    val height = adapter.window.height.coerceAtLeast(1)
    buffer?.let { if (it.width == width && it.height == height) return it }
    return ImageUtil.createImage(graphicsConfiguration, width, height, BufferedImage.TYPE_INT_ARGB).also { buffer = it }
  }
}
