// Stand-in for the IDE platform's rd graphics helpers: only the members the project calls.
package com.intellij.openapi.rd

import java.awt.Color
import java.awt.Graphics2D
import java.awt.Rectangle

/** Fills the rectangle with the color, leaving the graphics' own color as it was. */
fun Graphics2D.fill2DRect(rect: Rectangle, color: Color?) {
  val previous = this.color
  this.color = color
  fill(rect)
  this.color = previous
}
