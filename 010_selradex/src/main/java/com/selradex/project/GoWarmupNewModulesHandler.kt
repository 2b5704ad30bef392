/*
 * Handles one workspace model change. For each module entity that exists after the change and does
 * not yet have Go support enabled, it checks under a smart read action whether the module has Go
 * files. It collects those modules and passes them to the activity's warm-up in a single call.
 */
package com.selradex.project

import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.workspaceModel.ide.legacyBridge.findModule

internal class GoWarmupNewModulesHandler(
  private val event: VersionedStorageChange,
  private val activity: GoWarmupProjectActivity,
  private val project: Project
) {
  suspend fun run() {
    val moduleChanges = event.getChanges(ModuleEntity::class.java)
    val newGoModules = mutableListOf<Module>()
    moduleChanges.forEach { moduleChange ->
      val newModuleEntity = moduleChange.newEntity ?: return@forEach
      val newModule = newModuleEntity.findModule(event.storageAfter) ?: return@forEach
      val goModuleSettings = GoModuleSettings.getInstance(newModule)
      // Modules already reporting Go support are skipped, so a change to a known Go module does
      // not warm it up again.
      if (goModuleSettings.isGoSupportEnabled()) {
        return@forEach
      }
      // The smart read action waits until indexes are ready before the Go file check runs.
      val hasGoFiles = smartReadAction(project) {
        activity.hasGoFiles(newModule)
      }
      if (hasGoFiles) {
        GoWarmupProjectActivity.log.info("Detected the new Go module '${newModule.name}'")
        newGoModules.add(newModule)
      }
    }
    // This call runs even when no module qualified, in which case it receives an empty list.
    activity.warmUpGoModules(project, newGoModules)
  }
}
