package com.selradex.highlighting

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.editor.colors.TextAttributesKey

/** Colour keys of Go code; each falls back to a default language colour. */
object GoSyntaxHighlightingColors {
  @JvmField val PACKAGE = TextAttributesKey.createTextAttributesKey("GO_PACKAGE", DefaultLanguageHighlighterColors.IDENTIFIER)
  @JvmField val STRING = TextAttributesKey.createTextAttributesKey("GO_STRING", DefaultLanguageHighlighterColors.STRING)
  @JvmField val NUMBER = TextAttributesKey.createTextAttributesKey("GO_NUMBER", DefaultLanguageHighlighterColors.NUMBER)
}
