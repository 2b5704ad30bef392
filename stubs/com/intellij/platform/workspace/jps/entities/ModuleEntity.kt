// Stand-in for the IDE platform's module entity: a module of the project, by name.
package com.intellij.platform.workspace.jps.entities

import com.intellij.openapi.module.Module
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity

class ModuleEntity(val name: String, override val entitySource: EntitySource, internal val module: Module?) : WorkspaceEntity {
  val symbolicId: ModuleId get() = ModuleId(name)
  override fun equals(other: Any?): Boolean = other is ModuleEntity && other.name == name
  override fun hashCode(): Int = name.hashCode()
  fun moduleOf(): Module? = module
}
