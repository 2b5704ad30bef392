// Stand-in for the IDE platform's ModuleGrouper: only the members the project calls.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

/** The project's modules, for grouping. */
class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules.toList()

  companion object {
    @JvmStatic
    fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}
