// Stand-in for the IDE platform's ToolWindowManager: the tool windows registered for a project.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class ToolWindowManager(private val project: Project) {
  private val windows = ConcurrentHashMap<String, ToolWindow>()

  fun registerToolWindow(id: String): ToolWindow = windows.getOrPut(id) { ToolWindow(id) }
  fun getToolWindow(id: String?): ToolWindow? = id?.let { windows[it] }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
