// Stand-in for the IDE platform's popup layouter helpers: only the members the project calls.
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

/** The rectangle's middle point. */
fun Rectangle.getCenter(): Point = Point(x + width / 2, y + height / 2)
