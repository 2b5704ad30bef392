// Stand-in for the IDE platform's ToolWindowFactory: only the members the project calls.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

/** Fills a tool window: once when it is set up ([init], [manage]) and when its content is first needed. */
interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}
