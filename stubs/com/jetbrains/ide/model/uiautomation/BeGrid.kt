// Stand-in for the IDE platform's rd UI model class BeGrid: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.ViewableList

/** Controls laid out in a row or a column. */
open class BeGrid(val orientation: BeOrientation = BeOrientation.Horizontal) : BeControl() {
  val items: ViewableList<BeControl> = ViewableList()
}
