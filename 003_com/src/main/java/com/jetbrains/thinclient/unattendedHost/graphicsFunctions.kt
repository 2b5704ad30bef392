package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import java.awt.GraphicsConfiguration

/** The screen of this configuration as the model carries it: its bounds and scale. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration =
  bounds.let { LxGraphicsConfiguration(it.x, it.y, it.width, it.height, defaultTransform.scaleX) }
