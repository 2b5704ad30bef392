/*
 * Models one dependency as an in-memory workspace entity: create() makes an Impl from the required
 * fields and runs init on it as a Builder. Setting module or workspace also appends the dependency
 * to that parent's dependencies list, so a parent learns of its dependencies only through these
 * setters. Equality and hashing compare field values, with related entities reduced to their root
 * or goWork.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A dependency of a Go module or workspace: its path, version, folder, and what replaces it. */
interface VgoDependencyEntity : WorkspaceEntity {
  val importPath: String
  /** Inside the project (vendored, or a main module in the content): not indexed as a library. */
  val internal: Boolean
  val mainModule: Boolean
  val version: String?
  val root: VirtualFileUrl?
  val replacement: VgoDependencyEntity?
  val module: VgoStandaloneModuleEntity?
  val workspace: VgoWorkspaceEntity?

  interface Builder : VgoDependencyEntity {
    override var internal: Boolean
    override var mainModule: Boolean
    override var version: String?
    override var root: VirtualFileUrl?
    override var replacement: VgoDependencyEntity?
    override var module: VgoStandaloneModuleEntity?
    override var workspace: VgoWorkspaceEntity?
  }

  companion object {
    fun create(importPath: String, internal: Boolean, mainModule: Boolean, entitySource: EntitySource,
               init: Builder.() -> Unit = {}): Builder = Impl(importPath, internal, mainModule, entitySource).apply(init)
  }

  private class Impl(override val importPath: String, override var internal: Boolean, override var mainModule: Boolean,
                     override val entitySource: EntitySource) : Builder {
    override var version: String? = null
    override var root: VirtualFileUrl? = null
    override var replacement: VgoDependencyEntity? = null
    override var module: VgoStandaloneModuleEntity? = null
      set(value) { field = value; value?.addDependency(this) }
    override var workspace: VgoWorkspaceEntity? = null
      set(value) { field = value; value?.addDependency(this) }
    /**
     * Related entities count only by root or goWork, so their own fields and lists stay out of
     * equality; the key reads mutable fields, so the hash changes whenever a Builder field is set.
     */
    private fun key() = listOf(importPath, internal, mainModule, version, root, replacement?.root, module?.root, workspace?.goWork, entitySource)
    override fun equals(other: Any?) = other is Impl && other.key() == key()
    override fun hashCode() = key().hashCode()
  }
}
