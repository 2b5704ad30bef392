package com.selradex

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** Parent of what the plug-in registers for a project; disposed with the project. */
@Service(Service.Level.PROJECT)
class GoPluginDisposable : Disposable {
  override fun dispose() {}

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GoPluginDisposable = project.getService(GoPluginDisposable::class.java)
  }
}
