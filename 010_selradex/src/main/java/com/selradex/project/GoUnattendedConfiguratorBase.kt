package com.selradex.project

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.util.GoExecutor
import com.selradex.util.GoUtil
import com.selradex.util.runGoExecutorTask
import com.selradex.vgo.project.VgoModulesRegistry

/** Configures Go projects without a user: SDK, Go support of modules, module dependencies. */
abstract class GoUnattendedConfiguratorBase {
  /** Whether a content root of [module] holds a Go file the go tool builds. */
  fun hasGoFiles(module: Module): Boolean = ModuleRootManager.getInstance(module).contentRoots.any { containsGoFile(it) }

  private fun containsGoFile(dir: VirtualFile): Boolean = dir.children.any { f ->
    if (f.isDirectory) !GoUtil.fileToIgnore(f.name) && f.name != "testdata" && containsGoFile(f)
    else f.extension == "go" && !GoUtil.fileToIgnore(f.name)
  }

  fun getGoModules(project: Project): List<Module> = ModuleManager.getInstance(project).modules.filter { hasGoFiles(it) }

  /** Sets the newest SDK found on this machine when the project has none. */
  fun automaticallyInitializeSdk(project: Project) {
    val service = GoSdkService.getInstance(project)
    if (service.getSdk(null) != GoSdk.NULL) return
    GoSdkList.getInstance().reloadSdks(project) { sdks ->
      val newest = sdks.firstOrNull { it.isValid }
      if (newest != null) {
        LOG.info("Setting Go SDK ${newest.version} at ${newest.homeUrl}")
        service.setSdk(newest)
      }
    }
  }

  fun enableGoSupport(modules: List<Module>) {
    modules.forEach { GoModuleSettings.getInstance(it).setGoSupportEnabled(true) }
  }

  /** Runs `go mod download` in each Go module of [modules]. */
  suspend fun downloadDependenciesAsync(project: Project, modules: List<Module>) {
    for (module in modules) {
      for (vgoModule in VgoModulesRegistry.getInstance(project).getModules(module)) {
        val task = GoExecutor.`in`(project, module).withWorkDirectory(vgoModule.root.path).withParameters("mod", "download")
          .createTask(false, false, null, "go.mod.download.${vgoModule.root.path}", null) { result ->
            LOG.info("go mod download in ${vgoModule.root.path}: ${result.status}")
          } ?: continue
        runGoExecutorTask(task)
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(GoUnattendedConfiguratorBase::class.java)
  }
}
