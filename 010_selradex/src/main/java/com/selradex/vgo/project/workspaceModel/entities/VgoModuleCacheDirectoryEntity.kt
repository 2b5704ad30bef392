/*
 * Holds the module cache folder as a data class, so two instances are equal exactly when directory
 * and entitySource are; create() only calls the constructor.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The module cache folder the dependencies are read from. */
data class VgoModuleCacheDirectoryEntity(val directory: VirtualFileUrl, override val entitySource: EntitySource) : WorkspaceEntity {
  companion object {
    fun create(directory: VirtualFileUrl, entitySource: EntitySource): VgoModuleCacheDirectoryEntity = VgoModuleCacheDirectoryEntity(directory, entitySource)
  }
}
