/*
 * Models one module listed in a go.work as an in-memory workspace entity; create() fixes
 * importPath, root and entitySource and runs init, where goVersion and workspace may be set.
 * Unlike a dependency's setter, setting workspace here does not register the module with that
 * workspace.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A Go module listed in a go.work. */
interface VgoWorkspaceModuleEntity : WorkspaceEntity {
  val importPath: String
  val root: VirtualFileUrl
  val goVersion: String?
  val workspace: VgoWorkspaceEntity?

  interface Builder : VgoWorkspaceModuleEntity {
    override var goVersion: String?
    override var workspace: VgoWorkspaceEntity?
  }

  companion object {
    fun create(importPath: String, root: VirtualFileUrl, entitySource: EntitySource, init: Builder.() -> Unit = {}): Builder =
      Impl(importPath, root, entitySource).apply(init)
  }

  private class Impl(override val importPath: String, override val root: VirtualFileUrl, override val entitySource: EntitySource) : Builder {
    override var goVersion: String? = null
    override var workspace: VgoWorkspaceEntity? = null
    /**
     * The workspace counts only by its goWork, so its dependencies do not enter equality or hash.
     */
    private fun key() = listOf(importPath, root, goVersion, workspace?.goWork, entitySource)
    override fun equals(other: Any?) = other is Impl && other.key() == key()
    override fun hashCode() = key().hashCode()
  }
}
