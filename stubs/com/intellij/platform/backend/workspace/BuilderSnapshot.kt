// Stand-in for the IDE platform's builder snapshot: a mutable copy of the model, with what changed in it.
package com.intellij.platform.backend.workspace

import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage

class BuilderSnapshot(private val base: EntityStorage) {
  val builder: MutableEntityStorage = MutableEntityStorage.from(base)

  fun areEntitiesChanged(): Boolean = builder.allEntities().toSet() != base.allEntities().toSet()

  fun getStorageReplacement(): StorageReplacement = StorageReplacement(builder.toSnapshot(), base)
}
