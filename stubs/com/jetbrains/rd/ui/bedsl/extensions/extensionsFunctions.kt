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
