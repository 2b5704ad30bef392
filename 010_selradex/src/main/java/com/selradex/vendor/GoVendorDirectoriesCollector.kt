/*
 * Keeps the workspace model's vendor directory entities in step with the directories named
 * "vendor" that sit inside Go modules with vendoring enabled. Module root changes, VFS events on
 * directories and module entity changes all lead to requestVendorDirectoriesRecalculation, which
 * restarts a 300 ms alarm. When the alarm fires, recalculateVendorDirectories scans in a
 * smart-mode read action, builds a storage replacement that swaps only the entities tagged with
 * GoVendorEntitySource, and applies it in a write action. If isEnabled is false at construction,
 * the alarm is null and no listeners are registered, so every request does nothing.
 */
package com.selradex.vendor

import com.selradex.GoPluginDisposable
import com.selradex.project.GoActivityKey
import com.selradex.sdk.GoSdkUtil
import com.selradex.vendor.workspaceModel.GoVendorDirectoryEntity
import com.google.common.annotations.VisibleForTesting
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.progress.util.ProgressIndicatorUtils
import com.intellij.openapi.progress.util.ReadTask
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.AsyncFileListener
import com.intellij.openapi.vfs.VFileProperty
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.newvfs.events.VFileCreateEvent
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.platform.backend.observation.TrackingUtil
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.VirtualFileUrls
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.workspaceModel
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.backend.workspace.useReactiveWorkspaceModelApi
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.query.CollectionQuery
import com.intellij.platform.workspace.storage.query.entities
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.testFramework.TestModeFlags
import com.intellij.util.SingleAlarm
import com.intellij.util.SystemProperties
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.annotations.Contract
import org.jetbrains.annotations.TestOnly
import kotlin.jvm.JvmStatic

@Service(Service.Level.PROJECT)
class GoVendorDirectoriesCollector(
  private val project: Project,
  private val cs: CoroutineScope,
) {

  /**
   * Tags every GoVendorDirectoryEntity this class creates, so replaceBySource swaps exactly these
   * entities and leaves all others untouched.
   */
  object GoVendorEntitySource : EntitySource

  private val urlManager = WorkspaceModel.getInstance(project).getVirtualFileUrlManager()
  private val entitySource = GoVendorEntitySource

  /**
   * Null when disabled at construction, and every recalculation path checks for that. The 300 ms
   * delay merges bursts of requests into one run. The alarm fires off the EDT when tasks are kept
   * asynchronous, and on the EDT otherwise.
   */
  private val alarm: SingleAlarm? = if (isEnabled()) {
    if (CoreProgressManager.shouldKeepTasksAsynchronous()) {
      SingleAlarm.singleAlarm(300, cs, this::recalculateVendorDirectories)
    }
    else {
      SingleAlarm.singleEdtAlarm(300, cs, this::recalculateVendorDirectories)
    }
  }
  else {
    null
  }

  init {
    if (isEnabled()) {
      // Root changes caused only by workspace model changes are skipped, since module entity
      // changes are observed separately by subscribeToChangesInModules.
      project.messageBus.connect().subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
        override fun rootsChanged(event: ModuleRootEvent) {
          if (event.isCausedByWorkspaceModelChangesOnly()) {
            return
          }
          requestVendorDirectoriesRecalculation()
        }
      })
    
      VirtualFileManager.getInstance().addAsyncFileListener(
        AsyncFileListener { events: List<VFileEvent> ->
          if (project.isDisposed) return@AsyncFileListener null
    
          // One qualifying event is enough: either a created directory or any event whose file is
          // a directory. The returned applier requests a recalculation after the VFS change lands,
          // and a batch without such an event returns null so nothing runs.
          for (event in events) {
            ProgressManager.checkCanceled()
    
            val file = event.file
            if (event is VFileCreateEvent && (event as VFileCreateEvent).isDirectory || (file != null) && file.isDirectory) {
              return@AsyncFileListener object : AsyncFileListener.ChangeApplier {
                override fun afterVfsChange() {
                  requestVendorDirectoriesRecalculation()
                }
              }
            }
          }
          null
        }, GoPluginDisposable.getInstance(project))
      subscribeToChangesInModules()
    }
  }

  /**
   * Sets the flag that makes isEnabled false, cancels pending runs and removes the existing vendor
   * entities by applying a replacement built from an empty map. On disposal, the flag resets and a
   * fresh recalculation restores the entities.
   */
  @TestOnly
  fun disableInTest(disposable: Disposable) {
    TestModeFlags.set(VENDOR_COLLECTOR_DISABLED_IN_TEST, true, disposable)
    if (alarm != null) {
      alarm.cancelAllRequests()
      // to clear vendor directories
      produceWorkspaceModelReplacement(emptyMap())?.let { replacement ->
        apply(replacement)
      }
    }
    Disposer.register(disposable) {
      TestModeFlags.reset(VENDOR_COLLECTOR_DISABLED_IN_TEST)
      requestVendorDirectoriesRecalculation()
    }
  }

  fun requestVendorDirectoriesRecalculation() {
    // Requests are dropped before project initialization, after disposal, or while disabled by the
    // test flag. trackActivityBlocking registers the pending work under GoActivityKey, so code
    // observing project activity can wait for it.
    if (alarm != null && isEnabled() && !project.isDisposed && project.isInitialized) {
      TrackingUtil.trackActivityBlocking(project, GoActivityKey) {
        alarm.cancelAndRequest(!CoreProgressManager.shouldKeepTasksAsynchronous())
      }
    }
  }

  @VisibleForTesting
  fun recalculateVendorDirectories() {
    // In asynchronous mode, scheduleWithWriteActionPriority runs runBackgroundProcess off the EDT
    // and cancels it when a write action is pending. In that case onCanceled re-arms the alarm so
    // the scan is retried later. The returned Continuation then applies the replacement.
    val readTask = object : ReadTask() {
      override fun runBackgroundProcess(indicator: ProgressIndicator): Continuation? {
        if (project.isDisposed) {
          return null
        }
        // Waits until indexing finishes, because gatherVendorDirectories relies on FilenameIndex.
        return DumbService.getInstance(project).runReadActionInSmartMode(Computable {
          performInReadAction(indicator)
        })
      }

      override fun performInReadAction(indicator: ProgressIndicator): Continuation? {
        val vendorDirectories = gatherVendorDirectories(indicator)
        val storageReplacement = produceWorkspaceModelReplacement(vendorDirectories)
        // A null replacement means the entities already match, so no continuation and no write
        // action follow.
        return storageReplacement?.let {
          Continuation { apply(it) }
        }
      }

      override fun onCanceled(indicator: ProgressIndicator) {
        requireNotNull(alarm).cancelAndRequest()
      }
    }
    // Otherwise the task runs synchronously under a read action, with a progress indicator that is
    // never cancelled.
    if (CoreProgressManager.shouldKeepTasksAsynchronous()) {
      ProgressIndicatorUtils.scheduleWithWriteActionPriority(readTask)
    }
    else {
      ReadAction.run<Throwable> {
        val continuation = readTask.performInReadAction(EmptyProgressIndicator())
        if (continuation != null) continuation.getAction()?.run()
      }
    }
  }

  /**
   * Returns each vendoring module mapped to its vendor directories. For example, if a vendoring
   * module contains a/vendor and a/b/vendor, it maps to both. A plain file named vendor, a
   * symlinked vendor directory, or a vendor directory whose parent belongs to a non-vendoring
   * module is skipped. Returns an empty immutable map when the project is disposed or no module
   * has vendoring.
   */
  private fun gatherVendorDirectories(indicator: ProgressIndicator): Map<Module, MutableSet<VirtualFile>> {
    ApplicationManager.getApplication().assertReadAccessAllowed()
    if (project.isDisposed) return java.util.Map.of<Module, MutableSet<VirtualFile>>()

    val modules = getGoModulesWithVendoring()
    if (modules.isEmpty()) return java.util.Map.of<Module, MutableSet<VirtualFile>>()

    val fileIndex = ProjectFileIndex.getInstance(project)
    val result = HashMap<Module, MutableSet<VirtualFile>>()
    val scope = GlobalSearchScope.allScope(project)
    // Matches the name case-sensitively, so "Vendor" is not found. The processor returns true so
    // the scan covers every match.
    FilenameIndex.processFilesByName("vendor", true, scope) { f: VirtualFile ->
      indicator.checkCanceled()
      val vendor = if (f.isDirectory()) f else null
      if (vendor != null && !vendor.`is`(VFileProperty.SYMLINK)) {
        // The module is taken from the parent directory, so the vendor directory is attributed to
        // the module that contains it.
        val module = findModuleForVendorDirectory(fileIndex, vendor)
        if (module != null && modules.contains(module)) {
          result.computeIfAbsent(module) { HashSet() }.add(vendor)
        }
      }
      true
    }
    return result
  }

  private fun getGoModulesWithVendoring(): Set<Module> {
    return GoSdkUtil.getGoModules(project)
      .filter { GoVendoringUtil.isVendoringEnabled(it) }
      .toSet()
  }

  /**
   * Builds a fresh storage with one entity per module and directory pair, then swaps it into a
   * snapshot of the current builder by source. Every module passed in must be a ModuleBridge, or
   * the cast throws. Returns null when the swap changes nothing, and the diagnostic tracker is
   * finished on both return paths.
   */
  private fun produceWorkspaceModelReplacement(newVendorDirectoriesMap: Map<Module, Set<VirtualFile>>): StorageReplacement? {
    val activityTracker = ProjectInitializationDiagnosticService.registerTracker(project, "GoVendorWorkspaceModelUpdater.update")
    val builder = MutableEntityStorage.create()

    for ((module, vendorDirs) in newVendorDirectoriesMap) {
      val moduleId = (module as ModuleBridge).moduleEntityId
      vendorDirs.forEach {
        val url = VirtualFileUrls.toVirtualFileUrl(it, urlManager)
        val entity = GoVendorDirectoryEntity.create(moduleId, url, entitySource)
        builder.addEntity(entity)
      }
    }

    val workspaceModel = project.workspaceModel as WorkspaceModelInternal
    val builderSnapshot = workspaceModel.getBuilderSnapshot()
    val mutableEntityStorage = builderSnapshot.builder
    // Removes all existing entities with entitySource and adds the new ones, leaving entities from
    // other sources as they are.
    mutableEntityStorage.replaceBySource({ it == entitySource }, builder)
    if (!builderSnapshot.areEntitiesChanged()) {
      activityTracker.activityFinished()
      return null
    }
    if (LOG.isDebugEnabled()) {
      val existingDirectories = getVendorDirectories(workspaceModel.currentSnapshot)
      val newVendorDirectories = getVendorDirectories(mutableEntityStorage)
      LOG.debug("Vendor directories set changed from " + existingDirectories + " to " + newVendorDirectories +
                ", based on " + newVendorDirectoriesMap)
    }
    activityTracker.activityFinished()
    return builderSnapshot.getStorageReplacement()
  }

  /**
   * replaceWorkspaceModel returns false when the model changed after the snapshot was taken. In
   * that case the alarm is re-armed so the scan runs again against the newer model, and an error
   * is logged.
   */
  private fun apply(replacement: StorageReplacement) {
    runWriteAction {
      val workspaceModel = project.workspaceModel as WorkspaceModelInternal
      val replacementDone = workspaceModel.replaceWorkspaceModel("GoVendorDirectoriesCollector", replacement)
      if (!replacementDone) {
        if (alarm != null) {
          alarm.cancelAndRequest(true)
        }
        LOG.error("Unexpected workspace model change during the update")
      }
    }
  }

  /**
   * With the reactive API, each newly added ModuleEntity triggers a request. Otherwise, any event
   * log entry that touches a ModuleEntity triggers one, including additions, removals and
   * replacements. blockingContext lets the blocking activity tracking in
   * requestVendorDirectoriesRecalculation run inside the coroutine, which lives as long as cs.
   */
  private fun subscribeToChangesInModules(): Job = cs.launch {
      if (useReactiveWorkspaceModelApi()) {
        val internal = project.workspaceModel as WorkspaceModelInternal
        val flow = internal.flowOfNewElements(query)
        flow.collect { _: ModuleEntity ->
          blockingContext {
            requestVendorDirectoriesRecalculation()
          }
        }
      } else {
        WorkspaceModel.getInstance(project)
          .eventLog
          .collect { event ->
            if (event.getChanges(ModuleEntity::class.java).any()) {
              blockingContext {
                requestVendorDirectoriesRecalculation()
              }
            }
          }
      }
    }

  /**
   * Reads the current snapshot, so the result reflects only replacements already applied. For a
   * module that is not a ModuleBridge, the id compared is null. Entities whose URL no longer
   * resolves to a VirtualFile are dropped.
   */
  fun getVendorDirectories(module: Module): Set<VirtualFile> {
    return WorkspaceModel.getInstance(project)
      .currentSnapshot
      .entities(GoVendorDirectoryEntity::class.java)
      .filter { it.moduleId == (module as? ModuleBridge)?.moduleEntityId }
      .mapNotNull { VirtualFileUrls.getVirtualFile(it.directory) }
      .toSet()
  }

  /**
   * Collects the directories across all modules; used only for the debug log of changes.
   */
  private fun getVendorDirectories(storage: EntityStorage): Set<VirtualFile> {
    return storage
      .entities(GoVendorDirectoryEntity::class.java)
      .mapNotNull { VirtualFileUrls.getVirtualFile(it.directory) }
      .toSet()
  }

  companion object {
    private val LOG = Logger.getInstance(GoVendorDirectoriesCollector::class.java)
    private val VENDOR_COLLECTOR_DISABLED_IN_TEST: Key<Boolean> = Key.create("GO_VENDOR_COLLECTOR_DISABLED_IN_TESTS")
    /**
     * Matches every ModuleEntity; passed to flowOfNewElements.
     */
    private val query: CollectionQuery<ModuleEntity> = entities<ModuleEntity>()

    /**
     * In unit tests, the collector is on unless disableInTest has set the flag. Elsewhere, the
     * go.mark.vendor.as.library system property decides, defaulting to true. It is checked both at
     * construction and on every request.
     */
    private fun isEnabled(): Boolean {
      return if (ApplicationManager.getApplication().isUnitTestMode) {
        !TestModeFlags.`is`(VENDOR_COLLECTOR_DISABLED_IN_TEST)
      }
      else {
        SystemProperties.getBooleanProperty("go.mark.vendor.as.library", true)
      }
    }

    @JvmStatic
    fun getInstance(project: Project): GoVendorDirectoriesCollector {
      return project.getService(GoVendorDirectoriesCollector::class.java)
    }

    /**
     * Returns null for a null vendor directory or one without a parent. The true argument makes
     * getModuleForFile honour exclusion, so a parent in excluded content yields no module.
     */
    @Contract("_, null -> null")
    private fun findModuleForVendorDirectory(fileIndex: ProjectFileIndex, vendor: VirtualFile?): Module? {
      return if (vendor != null && vendor.getParent() != null)
        fileIndex.getModuleForFile(vendor.getParent(), true)
      else null
    }
  }
}
