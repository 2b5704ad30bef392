// Stand-in for the IDE platform's toggle-case action.
package com.intellij.openapi.editor.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class ToggleCaseAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
