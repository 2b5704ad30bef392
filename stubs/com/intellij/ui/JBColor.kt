// Stand-in for the IDE platform's JBColor: a colour (the light-theme one; no themes here).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int) : Color(rgb) {
  companion object {
    @JvmField
    val MAGENTA: Color = Color.MAGENTA

    @JvmField
    val PanelBackground: Color = Color(0xF2, 0xF2, 0xF2)

    /** The theme's colour of this name; [defaultColor] here (no themes). */
    @JvmStatic
    fun namedColor(name: String, defaultColor: Color): Color = defaultColor

    @JvmStatic
    fun foreground(): Color = Color.BLACK
  }
}
