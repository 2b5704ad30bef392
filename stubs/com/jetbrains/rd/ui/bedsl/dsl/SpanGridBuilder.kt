// Stand-in for the IDE platform's backend UI DSL grid builder: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeSizingType

/** Adds the cells of a table row by row: a new row's first cell, then cells after it in the same row. */
class SpanGridBuilder(val grid: BeGrid) {
  private var row: BeGrid? = null

  fun newRowChild(width: BeSizingType, height: BeSizingType, control: () -> BeControl) {
    row = BeGrid(BeOrientation.Horizontal).also { grid.items.add(it) }
    existingRowChild(width, control)
  }

  fun existingRowChild(width: BeSizingType, control: () -> BeControl) {
    val current = row ?: BeGrid(BeOrientation.Horizontal).also { row = it; grid.items.add(it) }
    current.items.add(control())
  }
}
