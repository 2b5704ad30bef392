// Stand-in for the IDE platform's rd UI model class BeTreeGridLine: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A row of a tree grid: its [content] and its child rows. */
class BeTreeGridLine(val content: BeControl? = null) : BeControl() {
  val children: MutableList<BeTreeGridLine> = java.util.concurrent.CopyOnWriteArrayList()
  val isSelected: IProperty<Boolean> = Property(false)
}
