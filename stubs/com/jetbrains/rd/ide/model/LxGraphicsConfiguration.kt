// Stand-in for the IDE platform's Lux rd model class LxGraphicsConfiguration: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A client screen: its bounds and scale. */
data class LxGraphicsConfiguration(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)
