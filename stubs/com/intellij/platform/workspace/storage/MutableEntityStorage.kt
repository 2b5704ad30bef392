// Stand-in for the IDE platform's mutable workspace storage: entities can be added, removed and replaced by source.
package com.intellij.platform.workspace.storage

open class MutableEntityStorage(entities: List<WorkspaceEntity> = emptyList()) : EntityStorage(entities) {
  fun <E : WorkspaceEntity> addEntity(entity: E): E { entityList.add(entity); return entity }

  fun removeEntity(entity: WorkspaceEntity): Boolean = entityList.remove(entity)

  /** Replaces this storage's entities whose source passes [sourceFilter] with those of [replaceWith] that pass it. */
  fun replaceBySource(sourceFilter: (EntitySource) -> Boolean, replaceWith: EntityStorage) {
    entityList.removeAll { sourceFilter(it.entitySource) }
    entityList.addAll(replaceWith.allEntities().filter { sourceFilter(it.entitySource) })
  }

  fun toSnapshot(): EntityStorage = EntityStorage(allEntities())

  companion object {
    @JvmStatic
    fun create(): MutableEntityStorage = MutableEntityStorage()

    @JvmStatic
    fun from(storage: EntityStorage): MutableEntityStorage = MutableEntityStorage(storage.allEntities())
  }
}
