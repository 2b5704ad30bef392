// Stand-in for the IDE platform's backend UI DSL grid builder: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid

/** Adds the controls of a column, one row each. */
class VerticalGridBuilder(val grid: BeGrid) {
  fun row(control: () -> BeControl) {
    grid.items.add(control())
  }
}
