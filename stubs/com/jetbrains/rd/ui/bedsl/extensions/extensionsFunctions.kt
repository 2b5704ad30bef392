// Stand-in for the IDE platform's backend UI DSL extensions: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility

/** Puts the control in a panel under [title] that the user opens and closes, open if [expanded]. */
fun inCollapsiblePanel(content: BeControl, title: String, expanded: Boolean): BeCollapsiblePanel =
  BeCollapsiblePanel(content, title, expanded)

/** Shows the control, or takes it out of the layout. */
fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(if (visible) ControlVisibility.Visible else ControlVisibility.Collapsed)
}

/** The controls a control shows directly (the rows of a tree grid, the items of a grid, a panel's content ...). */
private fun BeControl.childControls(): List<BeControl> = when (this) {
  is com.jetbrains.ide.model.uiautomation.BeGrid -> items.toList()
  is com.jetbrains.ide.model.uiautomation.BeTreeGrid -> fakeRoot.children
  is com.jetbrains.ide.model.uiautomation.BeTreeGridLine -> listOfNotNull(content) + children
  is com.jetbrains.ide.model.uiautomation.BeEditorComboBox -> listOf(control)
  is com.jetbrains.ide.model.uiautomation.BeScrollablePanel -> listOf(content)
  is BeCollapsiblePanel -> listOf(content)
  else -> emptyList()
}

/** The control and all controls inside it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  yield(this@descendants)
  childControls().forEach { yieldAll(it.descendants()) }
}

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filter { type.isInstance(it) }.map { type.cast(it) }
