// Stand-in for the IDE platform's base colour keys.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.colors.TextAttributesKey

object HighlighterColors {
  @JvmField val TEXT = TextAttributesKey.createTextAttributesKey("TEXT")
  @JvmField val BAD_CHARACTER = TextAttributesKey.createTextAttributesKey("BAD_CHARACTER")
}
