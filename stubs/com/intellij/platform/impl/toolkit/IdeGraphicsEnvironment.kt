// Stand-in for the IDE platform's graphics environment of its own toolkit: only the members the project calls.
package com.intellij.platform.impl.toolkit

import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.Rectangle

class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds the most of [bounds]; null without screens (headless). */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
      .maxByOrNull { config -> config.bounds.intersection(bounds).let { if (it.isEmpty) 0L else it.width.toLong() * it.height } }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}
