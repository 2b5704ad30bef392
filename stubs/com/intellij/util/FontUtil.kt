// Stand-in for the IDE platform's font utilities: only the members the project calls.
package com.intellij.util

import java.awt.Font

object FontUtil {
  /** A right arrow the font can show: "→", else "->". */
  @JvmStatic
  fun rightArrow(font: Font): String = if (font.canDisplay('\u2192')) "\u2192" else "->"
}
