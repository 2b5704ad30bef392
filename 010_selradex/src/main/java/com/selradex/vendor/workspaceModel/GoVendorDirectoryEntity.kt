package com.selradex.vendor.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A vendor folder of a Go module, kept in the workspace model so it is indexed as a library. */
data class GoVendorDirectoryEntity(val moduleId: ModuleId, val directory: VirtualFileUrl, override val entitySource: EntitySource) : WorkspaceEntity {
  companion object {
    @JvmStatic
    fun create(moduleId: ModuleId, directory: VirtualFileUrl, entitySource: EntitySource): GoVendorDirectoryEntity =
      GoVendorDirectoryEntity(moduleId, directory, entitySource)
  }
}
