// Stand-in for the IDE platform's ToolWindowManager: the tool windows registered for a project.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.impl.ToolWindowImpl
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManager(protected val project: Project) {
  private val windows = ConcurrentHashMap<String, ToolWindow>()
  /** The id of the tool window last activated, if it is still registered. */
  var activeToolWindowId: String? = null
    get() = field?.takeIf { windows.containsKey(it) }
    protected set

  fun registerToolWindow(id: String): ToolWindow = windows.getOrPut(id) { ToolWindowImpl(id) }
  /** Registers a tool window whose content [factory] makes. */
  fun registerToolWindow(id: String, factory: ToolWindowFactory): ToolWindow = windows.getOrPut(id) { ToolWindowImpl(id, factory) }
  open fun getToolWindow(id: String?): ToolWindow? = id?.let { windows[it] }
  open fun unregisterToolWindow(id: String) { windows.remove(id) }
  val toolWindowIds: Array<String> get() = windows.keys.toTypedArray()

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
