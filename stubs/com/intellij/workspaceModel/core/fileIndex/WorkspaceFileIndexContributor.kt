// Stand-in for the IDE platform's workspace file index contributor extension point.
package com.intellij.workspaceModel.core.fileIndex

import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface WorkspaceFileIndexContributor<E : WorkspaceEntity> {
  val entityClass: Class<E>
  fun registerFileSets(entity: E, registrar: WorkspaceFileSetRegistrar, storage: EntityStorage)
  val dependenciesOnOtherEntities: List<DependencyDescription<E>> get() = emptyList()
}
