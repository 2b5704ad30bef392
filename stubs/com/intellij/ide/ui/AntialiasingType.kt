// Stand-in for the IDE platform's text antialiasing setting: greyscale antialiasing for UI and editor.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB), GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON), OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The AWT text antialiasing hint for the editor or for the rest of the UI. */
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any = GREYSCALE.hint
  }
}
