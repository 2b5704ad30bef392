// Stand-in for the IDE platform's ShortcutSet: only the members the project calls.
package com.intellij.openapi.actionSystem

/** The key strokes that invoke something. */
interface ShortcutSet {
  val keyStrokes: List<javax.swing.KeyStroke>
}
