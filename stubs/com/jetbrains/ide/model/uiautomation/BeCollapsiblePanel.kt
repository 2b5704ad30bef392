// Stand-in for the IDE platform's rd UI model class BeCollapsiblePanel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A titled panel the user opens and closes. */
class BeCollapsiblePanel(val content: BeControl, val title: String, expanded: Boolean) : BeControl() {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}
