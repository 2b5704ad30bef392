// Stand-in for the IDE platform's ToolWindowManagerImpl: only the members the project calls.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    getToolWindow(id)?.activate(runnable, autoFocusContents, true)
    activeToolWindowId = id
  }
}
