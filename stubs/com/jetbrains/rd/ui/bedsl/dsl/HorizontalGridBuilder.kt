// Stand-in for the IDE platform's backend UI DSL grid builder: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid

class HorizontalGridBuilder(val grid: BeGrid) {
  fun control(control: BeControl) { grid.items.add(control) }
}
