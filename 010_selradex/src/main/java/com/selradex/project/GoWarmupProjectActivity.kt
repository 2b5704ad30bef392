/*
 * Runs the Go project warm-up when a project opens, but only under Qodana or during an IDE warmup
 * where both the registry predicate flag and the system property allow it. Inside one coroutine
 * scope it starts a listener for later workspace model changes. Under the Go warmup activity key
 * it then initializes the SDK, finds the Go modules, enables Go support and starts dependency
 * downloads. The logger in the companion object is shared with the new-module handler.
 */
package com.selradex.project

import com.intellij.ide.warmup.WarmupStatus
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.backend.observation.ActivityKey
import com.intellij.platform.backend.observation.trackActivity
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.util.PlatformUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class GoWarmupProjectActivity : GoUnattendedConfiguratorBase(), ProjectActivity {
  override suspend fun execute(project: Project) {
    // When the property is unset this defaults to false, and any value other than a
    // case-insensitive "true" also gives false.
    val goWarmupAllowed = java.lang.Boolean.parseBoolean(System.getProperty("intellij.go.warmup.allowed", "false"))
    if (goWarmupAllowed) {
      log.info("Go warmup allowed")
    }
    val isWarmupInProgress = WarmupStatus.isWarmupInProgress() &&
                             Registry.`is`("ide.warmup.use.predicates") && goWarmupAllowed
    // For example, outside Qodana with a warmup running but the property unset, isWarmupInProgress
    // is false, so the activity returns without doing anything.
    if(!PlatformUtils.isQodana() && !isWarmupInProgress) {
      return
    }

    log.info("GoWarmupProjectActivity started")

    coroutineScope {
      // Modules added after the initial warmup are handled as they appear
      launch {
        subscribeToNewModules(project)
      }

      project.trackActivity(GoWarmupActivityKey) {
        // For this product the SDK is set up before module discovery, even if no Go modules turn
        // up. Otherwise it is set up only once at least one Go module has been found.
        val forceInitializeGoSdk: Boolean = PlatformUtils.isSelraDex()
        if (forceInitializeGoSdk) {
          automaticallyInitializeSdk(project)
        }

        val goModules = getGoModules(project)
        log.info("Project go modules count: " + goModules.size)
        if (goModules.isEmpty()) {
          log.info("Skipping Go project configuration (no Go files)")
          return@trackActivity
        }

        if (!forceInitializeGoSdk) {
          automaticallyInitializeSdk(project)
        }

        warmUpGoModules(project, goModules)
        log.info("Go initial warmup is completed")
      }
    }
  }

  /**
   * Both the initial warmup and the new-module handler use this method. It enables Go support on
   * the given modules first, then starts their dependency downloads.
   */
  internal suspend fun warmUpGoModules(project: Project, goModules: List<Module>) {
    enableGoSupport(goModules)
    downloadDependenciesAsync(project, goModules)
  }

  internal suspend fun subscribeToNewModules(project: Project) {
    // Each event is handled inside its own tracked activity, so observers of the Go warmup key see
    // the work as pending until the handler finishes.
    WorkspaceModel.getInstance(project).eventLog.collect { event ->
      project.trackActivity(GoWarmupActivityKey) {
        GoWarmupNewModulesHandler(event, this@GoWarmupProjectActivity, project).run()
      }
    }
  }

  companion object {
    internal val log = Logger.getInstance(GoWarmupProjectActivity::class.java)
  }

  /**
   * Both the initial warmup and the handling of each workspace event are tracked under this key.
   */
  object GoWarmupActivityKey : ActivityKey {
    override val presentableName: String = "Go warmup"

  }
}
