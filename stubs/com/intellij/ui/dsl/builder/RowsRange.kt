// Stand-in for the IDE platform's UI DSL RowsRange: a group of rows shown or enabled together.
package com.intellij.ui.dsl.builder

import com.intellij.ui.layout.ComponentPredicate
import javax.swing.JComponent

open class RowsRange internal constructor(val container: JComponent) {
  fun visible(isVisible: Boolean): RowsRange { container.isVisible = isVisible; return this }

  fun visibleIf(predicate: ComponentPredicate): RowsRange {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  fun enabled(isEnabled: Boolean): RowsRange { Row.setEnabled(container, isEnabled); return this }

  fun enabledIf(predicate: ComponentPredicate): RowsRange {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  fun topGap(gap: TopGap): RowsRange = this
}
