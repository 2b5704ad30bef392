// Stand-in for the IDE platform's JBColor: a colour (the light-theme one; no themes here).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int) : Color(rgb) {
  /** The [regular] (light-theme) colour; [dark] is not used here. */
  constructor(regular: Color, dark: Color) : this(regular.rgb)
  constructor(regular: Int, dark: Int) : this(regular)

  companion object {
    @JvmField
    val MAGENTA: Color = Color.MAGENTA

    @JvmField
    val PanelBackground: Color = Color(0xF2, 0xF2, 0xF2)

    /** The theme's colour of this name; [defaultColor] here (no themes). */
    @JvmStatic
    fun namedColor(name: String, defaultColor: Color): JBColor = defaultColor as? JBColor ?: JBColor(defaultColor, defaultColor)

    @JvmStatic
    fun foreground(): Color = Color.BLACK

    @JvmField
    val GRAY: Color = Color.GRAY

    @JvmStatic
    fun background(): Color = Color.WHITE

    @JvmStatic
    fun border(): Color = Color(0xD1, 0xD1, 0xD1)
  }
}
