// Stand-in for the IDE platform's gutter run action wrapper.
package com.intellij.execution.lineMarker

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class LineMarkerActionWrapper(val origin: AnAction) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = origin.actionPerformed(e)
}
