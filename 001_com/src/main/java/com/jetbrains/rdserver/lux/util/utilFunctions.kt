package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.GraphicsConfiguration

/** The client's screen as an AWT graphics configuration. */
fun LxGraphicsConfiguration.fromModel(): GraphicsConfiguration = LuxGraphicsConfiguration(this)
