/*
 * Rebuilds registry objects for Go modules from the entities stored in the workspace model.
 * Standalone module entities become VgoStandaloneModule values, and each workspace entity becomes
 * one VgoWorkspace shared by all of its module entities. Dependencies are turned back into
 * VgoDependencyImpl values, with each replacement nested under the dependency it replaces rather
 * than listed on its own.
 */
@file:JvmName("VgoRegistryConversion")

package com.selradex.vgo.project.workspaceModel

import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.util.containers.MultiMap
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoDependencyImpl
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoStandaloneModule
import com.selradex.vgo.project.VgoWorkspace
import com.selradex.vgo.project.VgoWorkspaceModule
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity

/**
 * Recurses down the replacement chain; the folder is the stored url's presentable form, or null
 * when no root was stored.
 */
private fun VgoDependencyEntity.toDependency(): VgoDependencyImpl =
  VgoDependencyImpl(importPath, version, root?.presentableUrl, (replacement as VgoDependencyEntity?)?.toDependency())

/** The dependencies of a list, less those that only stand as another's replacement. */
private fun List<VgoDependencyEntity>.direct(): List<VgoDependencyEntity> = filter { d -> none { it.replacement === d } }

/** The Go modules the workspace model holds, by the IDE module they belong to (null where a root is gone). */
internal fun convertAllEntitiesToRegistryObjects(storage: EntityStorage): MultiMap<ModuleId, VgoModule?> {
  val result = MultiMap.create<ModuleId, VgoModule?>()
  for (entity in storage.entities(VgoStandaloneModuleEntity::class.java)) {
    val root = entity.root.virtualFile
    result.putValue(entity.moduleId, root?.let { VgoStandaloneModule(it, entity.importPath, entity.goVersion, entity.dependencies.direct().map { d -> d.toDependency() }) })
  }
  for (workspaceEntity in storage.entities(VgoWorkspaceEntity::class.java)) {
    // A workspace whose go.work no longer resolves to a file is skipped together with all of its
    // modules.
    val goWork = workspaceEntity.goWork.virtualFile ?: continue
    val direct = workspaceEntity.dependencies.direct()
    val dependencies: List<VgoDependency> = direct.map { it.toDependency() }
    // direct and dependencies share indices, so the mainModule flag at position i selects the
    // converted dependency at position i.
    val workspace = VgoWorkspace(goWork, dependencies.filterIndexed { i, _ -> direct[i].mainModule }, dependencies)
    // Scans all workspace module entities for each workspace and keeps the ones whose workspace is
    // this entity.
    for (moduleEntity in storage.entities(VgoWorkspaceModuleEntity::class.java).filter { it.workspace == workspaceEntity }) {
      result.putValue(workspaceEntity.moduleId, moduleEntity.root.virtualFile?.let { VgoWorkspaceModule(it, moduleEntity.importPath, moduleEntity.goVersion, workspace) })
    }
  }
  return result
}
