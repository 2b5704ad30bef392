// Stand-in for the IDE platform's internal workspace model API.
package com.intellij.platform.backend.workspace.impl

import com.intellij.platform.backend.workspace.BuilderSnapshot
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.query.CollectionQuery
import kotlinx.coroutines.flow.Flow

interface WorkspaceModelInternal {
  val currentSnapshot: com.intellij.platform.workspace.storage.EntityStorage
  fun getBuilderSnapshot(): BuilderSnapshot
  /** Applies the replacement when the model is still the one it was built from; false otherwise. */
  fun replaceWorkspaceModel(description: String, replacement: StorageReplacement): Boolean
  fun replaceProjectModel(replacement: StorageReplacement): Boolean = replaceWorkspaceModel("project model", replacement)
  fun <T : WorkspaceEntity> flowOfNewElements(query: CollectionQuery<T>): Flow<T>
}
