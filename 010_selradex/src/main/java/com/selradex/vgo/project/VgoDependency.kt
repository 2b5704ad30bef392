package com.selradex.vgo.project

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity

/** A module a Go module depends on. */
interface VgoDependency {
  val importPath: String
  val version: String?
  /** The folder that holds the dependency's sources, when it is on disk. */
  val root: VirtualFile?
}

/** A dependency with its folder (in the module cache, or local) and the dependency that replaces it, if any. */
class VgoDependencyImpl(override val importPath: String, override val version: String?, val dir: String?,
                        val replace: VgoDependencyImpl?) : VgoDependency {
  override val root: VirtualFile? get() = dir?.let { LocalFileSystem.getInstance().findFileByPath(it) }

  /** Writes the version and folder into the entity being built. */
  fun fillOutEntityBuilder(builder: VgoDependencyEntity.Builder, urlManager: VirtualFileUrlManager) {
    builder.version = version
    builder.root = dir?.let { urlManager.getOrCreateFromUrl(VfsUtilCore.pathToUrl(it)) }
  }

  override fun equals(other: Any?): Boolean = other is VgoDependencyImpl && other.importPath == importPath && other.version == version && other.dir == dir
  override fun hashCode(): Int = listOf(importPath, version, dir).hashCode()
  override fun toString(): String = "$importPath@$version"
}
