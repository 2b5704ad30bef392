// Stand-in for the IDE platform's WorkspaceModel: a snapshot of the project's entities (module entities follow the
// ModuleManager), replaced as a whole, and a flow of its changes.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.query.CollectionQuery
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.asFlow

/**
 * Holds the project's entities as one snapshot that each update replaces whole, then tells
 * eventLog subscribers the snapshots before and after. Module entities are read from ModuleManager
 * only when the model is built and on refreshModules. On the platform, by contrast, the workspace
 * model itself is where the modules are kept.
 */
class WorkspaceModel(private val project: Project) : WorkspaceModelInternal {
  private object ModulesSource : EntitySource

  private val urlManager = VirtualFileUrlManager()

  private fun moduleEntities() = ModuleManager.getInstance(project).modules.map { ModuleEntity(it.name, ModulesSource, it) }

  @Volatile
  private var snapshot: EntityStorage = EntityStorage(moduleEntities())

  override val currentSnapshot: EntityStorage get() = snapshot

  private val changes = MutableSharedFlow<VersionedStorageChange>(extraBufferCapacity = 64)

  /** Each change of the model, from subscription on. */
  val eventLog: SharedFlow<VersionedStorageChange> get() = changes

  fun getVirtualFileUrlManager(): VirtualFileUrlManager = urlManager

  private fun replace(newStorage: EntityStorage) {
    val before = snapshot
    snapshot = newStorage
    changes.tryEmit(VersionedStorageChange(before, newStorage))
  }

  /** Takes the project's modules into the snapshot and tells the subscribers what changed. */
  @Synchronized
  fun refreshModules() {
    val kept = currentSnapshot.allEntities().filter { it !is ModuleEntity }
    replace(EntityStorage(moduleEntities() + kept))
  }

  @Synchronized
  fun updateProjectModel(description: String, updater: MutableEntityStorage.() -> Unit) {
    val builder = MutableEntityStorage.from(currentSnapshot)
    builder.updater()
    replace(builder.toSnapshot())
  }

  override fun getBuilderSnapshot(): BuilderSnapshot = BuilderSnapshot(currentSnapshot)

  @Synchronized
  override fun replaceWorkspaceModel(description: String, replacement: StorageReplacement): Boolean {
    if (replacement.base !== currentSnapshot) return false
    replace(replacement.snapshot)
    return true
  }

  override fun <T : WorkspaceEntity> flowOfNewElements(query: CollectionQuery<T>): Flow<T> =
    changes.flatMapConcat { change -> change.getChanges(query.entityClass).mapNotNull { it.newEntity }.asFlow() }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WorkspaceModel = project.getService(WorkspaceModel::class.java)
  }
}
