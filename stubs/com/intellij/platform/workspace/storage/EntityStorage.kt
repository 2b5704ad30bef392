// Stand-in for the IDE platform's workspace model storage: a list of entities.
package com.intellij.platform.workspace.storage

open class EntityStorage(entities: List<WorkspaceEntity> = emptyList()) {
  protected val entityList: MutableList<WorkspaceEntity> = ArrayList(entities)

  fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E> = entityList.toList().asSequence().filterIsInstance(entityClass)

  fun allEntities(): List<WorkspaceEntity> = entityList.toList()

  /** The module entity of [id], if the storage holds it. */
  fun resolve(id: com.intellij.platform.workspace.jps.entities.ModuleId): com.intellij.platform.workspace.jps.entities.ModuleEntity? =
    entities(com.intellij.platform.workspace.jps.entities.ModuleEntity::class.java).firstOrNull { it.symbolicId == id }
}
