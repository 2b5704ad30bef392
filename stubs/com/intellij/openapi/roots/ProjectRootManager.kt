// Stand-in for the IDE platform's ProjectRootManager: the content roots of all modules.
package com.intellij.openapi.roots

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class ProjectRootManager(private val project: Project) {
  val contentRoots: Array<VirtualFile>
    get() = ModuleManager.getInstance(project).modules.flatMap { ModuleRootManager.getInstance(it).contentRoots.asList() }.toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectRootManager = project.getService(ProjectRootManager::class.java)
  }
}
