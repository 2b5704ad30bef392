// Stand-in for the IDE platform's default language colour keys.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.colors.TextAttributesKey

/**
 * These keys are made without a fallback key, so a scheme lacking attributes for one gives null;
 * in the platform several fall back, for instance to identifier.
 */
object DefaultLanguageHighlighterColors {
  @JvmField val KEYWORD = TextAttributesKey.createTextAttributesKey("DEFAULT_KEYWORD")
  @JvmField val NUMBER = TextAttributesKey.createTextAttributesKey("DEFAULT_NUMBER")
  @JvmField val STRING = TextAttributesKey.createTextAttributesKey("DEFAULT_STRING")
  @JvmField val LINE_COMMENT = TextAttributesKey.createTextAttributesKey("DEFAULT_LINE_COMMENT")
  @JvmField val BLOCK_COMMENT = TextAttributesKey.createTextAttributesKey("DEFAULT_BLOCK_COMMENT")
  @JvmField val IDENTIFIER = TextAttributesKey.createTextAttributesKey("DEFAULT_IDENTIFIER")
  @JvmField val OPERATION_SIGN = TextAttributesKey.createTextAttributesKey("DEFAULT_OPERATION_SIGN")
  @JvmField val PARENTHESES = TextAttributesKey.createTextAttributesKey("DEFAULT_PARENTHESES")
  @JvmField val BRACKETS = TextAttributesKey.createTextAttributesKey("DEFAULT_BRACKETS")
  @JvmField val COMMA = TextAttributesKey.createTextAttributesKey("DEFAULT_COMMA")
  @JvmField val CLASS_NAME = TextAttributesKey.createTextAttributesKey("DEFAULT_CLASS_NAME")
  @JvmField val FUNCTION_DECLARATION = TextAttributesKey.createTextAttributesKey("DEFAULT_FUNCTION_DECLARATION")
  @JvmField val LOCAL_VARIABLE = TextAttributesKey.createTextAttributesKey("DEFAULT_LOCAL_VARIABLE")
  @JvmField val CONSTANT = TextAttributesKey.createTextAttributesKey("DEFAULT_CONSTANT")
}
