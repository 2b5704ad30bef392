// Stand-in for the IDE platform's UI DSL Panel: rows stacked top to bottom in real Swing.
package com.intellij.ui.dsl.builder

interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row
  fun indent(init: Panel.() -> Unit): RowsRange
  fun rowsRange(init: Panel.() -> Unit): RowsRange
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): RowsRange
  fun collapsibleGroup(title: String, indent: Boolean = true, init: Panel.() -> Unit): CollapsibleRow
  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup
  fun separator(): Row
  fun panel(init: Panel.() -> Unit): Panel
  /** Lays out the rows of [init] with [spacing] (the stand-in keeps one spacing for all). */
  fun customizeSpacingConfiguration(spacing: SpacingConfiguration, init: Panel.() -> Unit) = panel(init)
}
