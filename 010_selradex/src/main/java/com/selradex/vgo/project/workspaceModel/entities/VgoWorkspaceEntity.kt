/*
 * Models the go.work of an IDE module as an in-memory workspace entity whose dependencies list
 * grows through addDependency, which a dependency's workspace setter calls. Equality covers
 * moduleId, goWork and entitySource, not the list. modifyVgoWorkspaceEntity runs a change directly
 * on the given instance, which must be a Builder such as the one create() returns.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A go.work of an IDE module, with its dependencies. */
interface VgoWorkspaceEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val goWork: VirtualFileUrl
  val dependencies: List<VgoDependencyEntity>

  /**
   * Declares no setters, so a Builder block can only read fields and call addDependency.
   */
  interface Builder : VgoWorkspaceEntity

  companion object {
    fun create(moduleId: ModuleId, goWork: VirtualFileUrl, entitySource: EntitySource, init: Builder.() -> Unit = {}): Builder =
      Impl(moduleId, goWork, entitySource).apply(init)
  }

  private class Impl(override val moduleId: ModuleId, override val goWork: VirtualFileUrl, override val entitySource: EntitySource) : Builder {
    override val dependencies: MutableList<VgoDependencyEntity> = ArrayList()
    private fun key() = listOf(moduleId, goWork, entitySource)
    override fun equals(other: Any?) = other is Impl && other.key() == key()
    override fun hashCode() = key().hashCode()
  }

  fun addDependency(dependency: VgoDependencyEntity) { (dependencies as MutableList).add(dependency) }
}

/** Changes [entity] in place with [modification]; the entity stays in the storage. */
fun MutableEntityStorage.modifyVgoWorkspaceEntity(entity: VgoWorkspaceEntity,
                                                  modification: VgoWorkspaceEntity.Builder.() -> Unit): VgoWorkspaceEntity {
  (entity as VgoWorkspaceEntity.Builder).modification()
  // The same instance is returned; the storage receiver is never touched.
  return entity
}
