// Stand-in for the IDE platform's font family service: plain AWT fonts by family name.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  /** The family's font in [style] and [size]; the sub-family names pick regular and bold faces, which plain AWT has no names for. */
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(size)
}
