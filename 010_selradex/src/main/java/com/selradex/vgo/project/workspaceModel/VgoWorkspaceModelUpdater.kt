/*
 * Mirrors the project's Vgo modules registry into the IDE workspace model, and back. doUpdate
 * walks every module entity in the current snapshot, asks VgoModulesRegistry for that module's Vgo
 * modules, and fills a fresh MutableEntityStorage with standalone-module, workspace,
 * workspace-module, dependency and module-cache-directory entities, all tagged with one entity
 * source. That builder then replaces every entity of that source in the project model, and
 * afterwards each dependency root is refreshed in the VFS. restoreModulesRegistry goes the other
 * way, turning stored entities back into registry objects per module.
 */
package com.selradex.vgo.project.workspaceModel

import com.selradex.vgo.VgoUtil
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoDependencyImpl
import com.selradex.vgo.project.VgoLibraryRootsProvider
import com.selradex.vgo.project.VgoModulesRegistry
import com.selradex.vgo.project.VgoStandaloneModule
import com.selradex.vgo.project.VgoWorkspace
import com.selradex.vgo.project.VgoWorkspaceModule
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoModuleCacheDirectoryEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.selradex.vgo.project.workspaceModel.entities.modifyVgoWorkspaceEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.workspaceModel
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.TimeoutUtil
import com.intellij.workspaceModel.ide.impl.legacyBridge.module.findModule

/**
 * contentRoots is read once when the updater is constructed, so roots added later are not seen by
 * this instance when deciding whether a dependency is internal.
 */
internal class VgoWorkspaceModelUpdater(val project: Project) {
    companion object {
        private val LOG = Logger.getInstance(VgoWorkspaceModelUpdater::class.java)
    }

    private val urlManager = WorkspaceModel.getInstance(project).getVirtualFileUrlManager()
    /**
     * Every entity created here carries this source, and replaceBySource matches on it, so
     * entities with any other source are left untouched by an update.
     */
    private val entitySource = GoLandEntitySource
    private val contentRoots = ProjectRootManager.getInstance(project).contentRoots

    fun update() {
        val tracker = ProjectInitializationDiagnosticService.registerTracker(
            project, "VgoWorkspaceModelUpdater.update",
        )
        try {
            doUpdate()
        }
        finally {
            // Runs in finally so the diagnostic activity is closed even when doUpdate throws.
            tracker.activityFinished()
        }
    }

    private fun doUpdate() {
        val builder = MutableEntityStorage.create()
        val currentStorage = WorkspaceModel.getInstance(project).currentSnapshot
        // Keyed by go.work URL so that several modules sharing one workspace reuse a single
        // VgoWorkspaceEntity.
        val workspaces = linkedMapOf<String, VgoWorkspaceEntity>() // keep ordering

        currentStorage.entities(ModuleEntity::class.java).forEach f@{ moduleEntity ->
            val module = moduleEntity.findModule(currentStorage) ?: return@f
            VgoModulesRegistry.getInstance(project).getModules(module).forEach forModule_f@{ vgoModule ->
                val moduleId = moduleEntity.symbolicId
                // A Vgo module that is neither standalone nor a workspace module adds nothing.
                if (vgoModule is VgoStandaloneModule) return@forModule_f addStandaloneModule(builder, vgoModule, moduleId)
                if (vgoModule is VgoWorkspaceModule) return@forModule_f addWorkspaceModule(builder, vgoModule, workspaces, moduleId)
            }

            VgoUtil.getDependenciesRoot(project, module)?.let {
                builder.addEntity(VgoModuleCacheDirectoryEntity.create(it.toVirtualFileUrl(urlManager), entitySource))
            }
        }

        updateWorkspaceModel(builder)
        // Runs after the model update so the snapshot it reads already holds the new dependency
        // entities.
        refreshVfs()
    }

    private fun refreshVfs() {
        val virtualFileManager = VirtualFileManager.getInstance()
        for (dependencyEntity in project.workspaceModel.currentSnapshot.entities(VgoDependencyEntity::class.java)) {
            // Dependencies without a root are skipped.
            virtualFileManager.refreshAndFindFileByUrl(dependencyEntity.root?.url ?: continue)
        }
    }

    private fun addStandaloneModule(builder: MutableEntityStorage, vgoModule: VgoStandaloneModule, moduleId: ModuleId) {
        val moduleEntity = vgoModule.toWorkspaceEntity(moduleId)
        builder.addEntity(moduleEntity)
        vgoModule.dependencies.forEach {
            // addDependency runs init before its own internal assignment, so with a replace
            // directive the vendor flag is overwritten by whether the replacement's root lies
            // inside the content roots.
            builder.addDependency(it) {
                module = moduleEntity
                if (vgoModule.hasVendor(project)) internal = true
            }
        }
    }

    private fun addWorkspaceModule(builder: MutableEntityStorage, vgoModule: VgoWorkspaceModule, workspaces: MutableMap<String, VgoWorkspaceEntity>, moduleId: ModuleId) {
        val vgoWorkspace = vgoModule.workspace
        // Only the first module of a workspace creates the workspace entity, which therefore
        // records that module's id; later modules from the same go.work only add their own module
        // entity.
        val workspaceEntity = workspaces.getOrPut(vgoWorkspace.goWork.url) { builder.addWorkspace(vgoWorkspace, moduleId) }
        builder.modifyVgoWorkspaceEntity(workspaceEntity) {
            builder.addEntity(
                VgoWorkspaceModuleEntity.create(
                    vgoModule.importPath,
                    urlManager.getOrCreateFromUrl(vgoModule.root.url),
                    this.entitySource,
                ) {
                    workspace = this@modifyVgoWorkspaceEntity
                    // goVersion is assigned only when known, leaving the builder's default
                    // otherwise.
                    if (vgoModule.goVersion != null) goVersion = vgoModule.goVersion
                })
        }
    }

    private fun MutableEntityStorage.addWorkspace(vgoWorkspace: VgoWorkspace, moduleId: ModuleId): VgoWorkspaceEntity {
        val workspaceEntity = VgoWorkspaceEntity.create(moduleId, urlManager.getOrCreateFromUrl(vgoWorkspace.goWork.url), entitySource)
        val addedEntity = addEntity(workspaceEntity)
        // Dependencies that are main modules get mainModule set and internal computed from the
        // content roots; the others keep the defaults set in toWorkspaceEntity.
        val mainModules = vgoWorkspace.mainModules.toSet()
        vgoWorkspace.dependencies.forEach {
            addDependency(it) {
                workspace = workspaceEntity
                if (mainModules.contains(it)) {
                    mainModule = true
                    internal = VgoLibraryRootsProvider.hasRootInsideProject(it, contentRoots)
                }
            }
        }
        return addedEntity
    }

    private fun MutableEntityStorage.addDependency(dep: VgoDependency, init: VgoDependencyEntity.Builder.() -> Unit) {
        // Any other VgoDependency implementation fails here with IllegalArgumentException.
        require(dep is VgoDependencyImpl)
        // With a replace directive two entities are added: the replacement and the original
        // pointing to it. For example, if the replacement's root is inside a content root, both
        // end up with internal set to true, because the original copies the replacement's flag.
        dep.replace?.let {
            val replaceEntity =
                it.toWorkspaceEntity {
                    init()
                    internal = VgoLibraryRootsProvider.hasRootInsideProject(it, contentRoots)
                }
            addEntity(replaceEntity)

            addEntity(dep.toWorkspaceEntity {
                init()
                replacement = replaceEntity
                internal = replaceEntity.internal
            })
        } ?: addEntity(dep.toWorkspaceEntity { init() }) // no replacement
    }

    private fun VgoStandaloneModule.toWorkspaceEntity(moduleId: ModuleId) = VgoStandaloneModuleEntity.create(
        moduleId,
        this.importPath,
        urlManager.getOrCreateFromUrl(root.url),
        entitySource
    ) {
        if (this@toWorkspaceEntity.goVersion != null) this.goVersion = this@toWorkspaceEntity.goVersion
    }

    /**
     * Both flags start as false, then fillOutEntityBuilder fills the entity, and init runs last so
     * the caller's settings win.
     */
    private fun VgoDependencyImpl.toWorkspaceEntity(init: VgoDependencyEntity.Builder.() -> Unit) = VgoDependencyEntity.create(
        importPath,
        false,
        false,
        entitySource
    ) {
        fillOutEntityBuilder(this, urlManager)
        init()
    }

    /**
     * The elapsed time is measured and the restore runs even when debug logging is disabled, since
     * the argument is evaluated before the call.
     */
    fun restoreModulesRegistry() = LOG.debug(
        "VgoWorkspaceModelUpdater.doRestoreModulesRegistry time: ",
        TimeoutUtil.measureExecutionTime<Throwable> { doRestoreModulesRegistry() }
    )

    private fun doRestoreModulesRegistry() {
        val entityStorage = WorkspaceModel.getInstance(project).currentSnapshot
        val modules = convertAllEntitiesToRegistryObjects(entityStorage)
        val modulesRegistry = VgoModulesRegistry.getInstance(project)

        modules.entrySet().forEach { (moduleId, vgoModules) ->
            val entity = entityStorage.resolve(moduleId) ?: return@forEach
            val module = entity.findModule(entityStorage) ?: return@forEach
            // Null modules are dropped. If two modules share a root, associateBy keeps the last
            // one.
            modulesRegistry.restoreModules(module, vgoModules.filterNotNull().associateBy { it.root })
        }
    }

    private fun updateWorkspaceModel(builder: EntityStorage) {
        val retryCount = 3

        // Each attempt takes a new builder snapshot. A false result from replaceProjectModel is
        // treated as failure, and the next attempt starts over from a fresh snapshot.
        for (i in 1..retryCount) {
            // A null result means the snapshot already matches the builder, so nothing is written.
            val replacement = produceWorkspaceModelReplacement(builder) ?: return // no changes
            val replacementDone = WriteAction.computeAndWait<Boolean, RuntimeException> {
                (project.workspaceModel as WorkspaceModelInternal).replaceProjectModel(replacement)
            }
            when {
                replacementDone -> break
                // After the third failure the blocking update is only queued with runInEdt; the
                // loop ends right after scheduling it. The disposed check covers a project closed
                // before the queued write runs.
                i == retryCount -> {
                    LOG.warn("Failed to apply workspace model changes, attempt #$i")
                    LOG.warn("Falling back to blocking update")
                    runInEdt {
                        runWriteAction {
                            if (!project.isDisposed) {
                                project.workspaceModel.updateProjectModel("VGO model update") {
                                    replaceBySource({ it == entitySource }, builder)
                                }
                            }
                        }
                    }
                }
                else -> LOG.warn("Failed to apply workspace model changes, attempt #$i")
            }
        }
    }

    private fun produceWorkspaceModelReplacement(builder: EntityStorage): StorageReplacement? {
        // Replaces every entity of this source in the snapshot's builder with those in the given
        // storage, then asks the snapshot whether anything actually changed.
        val builderSnapshot = (project.workspaceModel as WorkspaceModelInternal).getBuilderSnapshot()
        builderSnapshot.builder.replaceBySource({ it == entitySource }, builder)
        if (!builderSnapshot.areEntitiesChanged()) return null // no changes
        return builderSnapshot.getStorageReplacement()
    }
}
