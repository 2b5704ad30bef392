// Stand-in for the IDE platform's editor font types: only the members the project calls.
package com.intellij.openapi.editor.colors

import java.awt.Font

object EditorFontType {
  /** The editor's plain font; this host has no font settings, so the platform's monospaced font. */
  @JvmStatic
  fun getGlobalPlainFont(): Font = Font(Font.MONOSPACED, Font.PLAIN, 13)
}
