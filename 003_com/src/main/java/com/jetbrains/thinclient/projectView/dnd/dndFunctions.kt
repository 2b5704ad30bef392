package com.jetbrains.thinclient.projectView.dnd

import com.intellij.util.application
import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Sends a drop on [pane] to the host, after the drop's own event handling is done. */
fun scheduleRunDndActionOnBackend(action: DndAction, pane: ThinClientProjectViewPane) {
  application.invokeLater { pane.binding.model.dndAction.fire(action) }
}
