package com.jetbrains.rd.platform.codeWithMe.focus

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** The local user's focus in a project: the tool window that is active for the local user. */
class UserFocusManager(private val project: Project) {
  fun getCurrentActiveToolWindowId(): String? = ToolWindowManager.getInstance(project).activeToolWindowId

  companion object {
    fun getInstance(project: Project): UserFocusManager = project.service()
  }
}
