/*
 * Models a standalone Go module as an in-memory workspace entity: create() builds an Impl from the
 * fixed fields and runs init on it, where only goVersion can be set. Its dependencies list starts
 * empty and grows through addDependency, which a dependency's module setter calls.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A Go module (go.mod) of an IDE module, outside any go.work, with its dependencies. */
interface VgoStandaloneModuleEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val importPath: String
  val root: VirtualFileUrl
  val goVersion: String?
  val dependencies: List<VgoDependencyEntity>

  interface Builder : VgoStandaloneModuleEntity {
    override var goVersion: String?
  }

  companion object {
    fun create(moduleId: ModuleId, importPath: String, root: VirtualFileUrl, entitySource: EntitySource,
               init: Builder.() -> Unit = {}): Builder = Impl(moduleId, importPath, root, entitySource).apply(init)
  }

  private class Impl(override val moduleId: ModuleId, override val importPath: String, override val root: VirtualFileUrl,
                     override val entitySource: EntitySource) : Builder {
    override var goVersion: String? = null
    /**
     * addDependency casts this list to MutableList, which holds because it is this ArrayList.
     */
    override val dependencies: MutableList<VgoDependencyEntity> = ArrayList()
    /**
     * The dependencies list is left out, so adding dependencies changes neither equality nor hash;
     * goVersion is in, so setting it does.
     */
    private fun key() = listOf(moduleId, importPath, root, goVersion, entitySource)
    override fun equals(other: Any?) = other is Impl && other.key() == key()
    override fun hashCode() = key().hashCode()
  }

  /** Adds [dependency] to the module's list; called when a dependency names this module. */
  fun addDependency(dependency: VgoDependencyEntity) { (dependencies as MutableList).add(dependency) }
}
