// Stand-in for the IDE platform's rd UI model class BeToolWindow: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A client's tool window as the protocol describes it: where it sits, its title and whether the client shows it. */
class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition = BeToolWindowPosition.Left,
  val canCloseContents: Boolean = false,
  val sideTool: Boolean = false,
) : BeControl() {
  val state: IProperty<BeToolWindowState> = Property(BeToolWindowState.Hidden)
}
