// Stand-in for the IDE platform's workspace model change: the storages before and after, and their difference.
package com.intellij.platform.workspace.storage

class VersionedStorageChange(val storageBefore: EntityStorage, val storageAfter: EntityStorage) {
  fun <E : WorkspaceEntity> getChanges(entityClass: Class<E>): List<EntityChange<E>> {
    val before = storageBefore.entities(entityClass).toList()
    val after = storageAfter.entities(entityClass).toList()
    return after.filter { it !in before }.map { EntityChange(null, it) } + before.filter { it !in after }.map { EntityChange(it, null) }
  }
}
