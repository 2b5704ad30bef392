// Stand-in for the IDE platform's ModuleManager: the modules of one project.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps added modules in order; adding one refreshes an already created workspace model.
 */
open class ModuleManager(private val project: Project) {
  private val moduleList = CopyOnWriteArrayList<Module>()

  val modules: Array<Module> get() = moduleList.toTypedArray()

  fun addModule(module: Module) {
    moduleList.add(module)
    project.getServiceIfCreated(com.intellij.platform.backend.workspace.WorkspaceModel::class.java)?.refreshModules()
  }

  fun findModuleByName(name: String): Module? = moduleList.firstOrNull { it.name == name }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}
