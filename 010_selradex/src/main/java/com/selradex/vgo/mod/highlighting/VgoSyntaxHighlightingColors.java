/*
 * Declares the color keys that module-file highlighting uses, one constant per keyword, version
 * kind, comment and bad character. Each key is made from an external name, under which color
 * schemes store user settings, plus a fallback key whose colors apply until a scheme overrides
 * them. The class only holds constants and cannot be instantiated.
 */
package com.selradex.vgo.mod.highlighting;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public final class VgoSyntaxHighlightingColors {
  /**
   * Renaming any external name below makes schemes stop finding colors saved under the old name.
   * Keyword keys fall back to the language keyword color, and version keys fall back to the number
   * color.
   */
  public static final TextAttributesKey GO_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_GO_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
  public static final TextAttributesKey GO_VERSION =
    TextAttributesKey.createTextAttributesKey("VGO_GO_VERSION", DefaultLanguageHighlighterColors.NUMBER);

  public static final TextAttributesKey TOOLCHAIN_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_TOOLCHAIN_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey MODULE_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_MODULE_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey REQUIRE_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_REQUIRE_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey REPLACE_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_REPLACE_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey EXCLUDE_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_EXCLUDE_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey RETRACT_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_RETRACT_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey USE_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_USE_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey GODEBUG_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_GODEBUG_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  public static final TextAttributesKey TOOL_KEYWORD =
    TextAttributesKey.createTextAttributesKey("VGO_TOOL_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);

  /**
   * The annotator applies this key to module spec versions and to retract versions, including each
   * end of a retract range.
   */
  public static final TextAttributesKey MODULE_VERSION =
    TextAttributesKey.createTextAttributesKey("VGO_MODULE_VERSION", DefaultLanguageHighlighterColors.NUMBER);

  /**
   * Unlike the other keys, this external name has no VGO_ prefix, so schemes find its settings
   * under the plain name COMMENT.
   */
  public static final TextAttributesKey COMMENT =
    TextAttributesKey.createTextAttributesKey("COMMENT",  DefaultLanguageHighlighterColors.LINE_COMMENT);
  /**
   * Falls back to the editor-wide bad-character color rather than a language default color.
   */
  public static final TextAttributesKey BAD_CHARACTER =
    TextAttributesKey.createTextAttributesKey("VGO_BAD_CHARACTER", HighlighterColors.BAD_CHARACTER);

  /**
   * The private constructor keeps the class a pure holder of constants.
   */
  private VgoSyntaxHighlightingColors() {
  }
}
