// Stand-in for the IDE platform's CustomShortcutSet: only the members the project calls.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class CustomShortcutSet(vararg keyStrokes: KeyStroke) : ShortcutSet {
  override val keyStrokes: List<KeyStroke> = keyStrokes.toList()

  override fun equals(other: Any?): Boolean = other is CustomShortcutSet && other.keyStrokes == keyStrokes
  override fun hashCode(): Int = keyStrokes.hashCode()
}
