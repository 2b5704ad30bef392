// Stand-in for the IDE platform's UI DSL CollapsibleRow: a titled group that can be folded.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent

class CollapsibleRow internal constructor(container: JComponent, private val body: JComponent) : RowsRange(container) {
  private val listeners = ArrayList<(Boolean) -> Unit>()

  var expanded: Boolean = true
    set(value) {
      field = value
      body.isVisible = value
      listeners.forEach { it(value) }
    }

  fun addExpandedListener(action: (Boolean) -> Unit) { listeners.add(action) }
}
