/*
 * Registers each Go dependency entity's root directory in the workspace file index as external
 * source content, with an exclusion condition over that root. Internal dependencies, replaced
 * dependencies and dependencies without a root are skipped. The declared parent dependencies make
 * the index refresh these file sets when a standalone-module or workspace entity changes its
 * dependency list.
 */
package com.selradex.vgo.project.workspaceModel.roots

import com.selradex.vgo.project.VgoLibraryRootsProvider.VgoDependenciesLibrary
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.intellij.openapi.roots.SyntheticLibrary.ExcludeFileCondition
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.workspaceModel.core.fileIndex.DependencyDescription
import com.intellij.workspaceModel.core.fileIndex.DependencyDescription.OnParent
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileIndexContributor
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileKind
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetRegistrar

internal class VgoDependencyWorkspaceFileIndexContributor : WorkspaceFileIndexContributor<VgoDependencyEntity> {
  override val entityClass: Class<VgoDependencyEntity>
    get() = VgoDependencyEntity::class.java

  override fun registerFileSets(entity: VgoDependencyEntity, registrar: WorkspaceFileSetRegistrar, storage: EntityStorage) {
    // Nothing is registered for these, so their files get no external-source file set from this
    // contributor.
    if (entity.internal || entity.replacement != null) return
    val root = entity.root ?: return

    registrar.registerFileSet(root, WorkspaceFileKind.EXTERNAL_SOURCE, entity, VgoSourceRootFileSetData())

    // listOfNotNull drops the root when it has no virtual file, so the condition is then built
    // from an empty list.
    val excludeCondition = ExcludeFileCondition(VgoDependenciesLibrary::shouldExclude).transformToCondition(listOfNotNull(root.virtualFile))
    // The same entity owns both the file set and the exclusion, so both are dropped together when
    // the entity goes away.
    registrar.registerExclusionCondition(root, { excludeCondition.value(it) }, entity)
  }

  override val dependenciesOnOtherEntities: List<DependencyDescription<VgoDependencyEntity>>
    get() {
      return listOf(
        OnParent(VgoStandaloneModuleEntity::class.java) { it.dependencies.asSequence() },
        OnParent(VgoWorkspaceEntity::class.java) { it.dependencies.asSequence() },
      )
    }
}
