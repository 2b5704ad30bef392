// Stand-in for the IDE platform's editor colour-scheme listener: only the members the project calls.
package com.intellij.openapi.editor.colors

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
