// Stand-in for the IDE platform's ProjectRootManagerEx: runs a roots change and tells the roots listeners.
package com.intellij.openapi.roots.ex

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.RootsChangeRescanningInfo
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener

class ProjectRootManagerEx(private val project: Project) {
  /**
   * The rescanning info is ignored here; the platform uses it to decide whether to reindex.
   */
  fun makeRootsChange(runnable: Runnable, info: RootsChangeRescanningInfo) {
    val publisher = project.messageBus.syncPublisher(ModuleRootListener.TOPIC)
    val event = ModuleRootEvent(project)
    publisher.beforeRootsChange(event)
    runnable.run()
    publisher.rootsChanged(event)
  }

  companion object {
    @JvmStatic
    fun getInstanceEx(project: Project): ProjectRootManagerEx = project.getService(ProjectRootManagerEx::class.java)
  }
}
