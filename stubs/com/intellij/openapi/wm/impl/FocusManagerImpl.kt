// Stand-in for the IDE platform's focus manager: asks Swing for the focus.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import java.awt.Component

class FocusManagerImpl {
  fun requestFocusInProject(c: Component, project: Project?) { c.requestFocusInWindow() }

  companion object {
    private val INSTANCE = FocusManagerImpl()
    @JvmStatic fun getInstance(project: Project?): FocusManagerImpl = INSTANCE
  }
}
