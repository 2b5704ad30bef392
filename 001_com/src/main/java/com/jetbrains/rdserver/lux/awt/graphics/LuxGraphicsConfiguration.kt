/*
 * Presents a client's screen, described by an LxGraphicsConfiguration model, to AWT code as a
 * GraphicsConfiguration with its own raster device. Bounds come straight from the model's x, y,
 * width and height. The default transform scales both axes by the model's scale, so a scale of 2.0
 * maps a 100-unit width to 200 device pixels. Two instances are equal exactly when their models
 * are equal.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A client's screen as an AWT graphics configuration: its bounds and scale. */
class LuxGraphicsConfiguration(val model: LxGraphicsConfiguration) : GraphicsConfiguration() {
  /**
   * The device lists this configuration as its only and default one, so asking the device for its
   * configurations gives back this same object.
   */
  private val device = object : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = "Lux ${model.x},${model.y} ${model.width}x${model.height}"
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(model.scale, model.scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  override fun getBounds(): Rectangle = Rectangle(model.x, model.y, model.width, model.height)

  override fun equals(other: Any?): Boolean = other is LuxGraphicsConfiguration && other.model == model
  override fun hashCode(): Int = model.hashCode()
  override fun toString(): String = "LuxGraphicsConfiguration($model)"
}
