/*
 * Decides whether a project module should move to a newer Go SDK, and switches to it. A scan first
 * reads GOTOOLCHAIN; if that pins a version, only that version is considered. Otherwise it gathers
 * requested versions from every module's go.mod, from GOTOOLCHAIN and from asdf, and keeps the
 * newest. When that version is newer than the current SDK, it runs `go env -json GOROOT` through
 * an executor picked by the winning request and maps the reported GOROOT to an SDK. It then sets
 * that SDK in a write action and posts a notification whose button opens the source of the
 * request.
 */
package com.selradex.vgo.sdk

import com.selradex.GoNotifications
import com.selradex.execution.GoWslUtil
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.sdk.combobox.GoSdkPathDiscoverer
import com.selradex.util.GoExecutor
import com.selradex.util.GoExecutor.ExecutionResult
import com.selradex.util.runGoExecutorTask
import com.selradex.vgo.EnvironmentVariableSource
import com.selradex.vgo.configuration.VgoConfigurable
import com.selradex.vgo.configuration.VgoEnvironmentVariable
import com.selradex.vgo.getVariableFromEnvironment
import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoModulesRegistry
import com.selradex.vgo.showGoEnvEditorDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.execution.OutputListener
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.refreshAndFindVirtualFile
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.reportRawProgress
import com.intellij.psi.PsiManager
import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.intellij.util.TimeoutUtil
import com.intellij.util.concurrency.annotations.RequiresEdt
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.isRegularFile
import kotlin.io.path.useLines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Detects the Go SDK that should be used for a given Go module and switches to it if needed.
 */
@Service(Service.Level.PROJECT)
class VgoToolchainService(private val project: Project, private val cs: CoroutineScope) {
  companion object {
    private val LOG = logger<VgoToolchainService>()
  }

  /**
   * Runs the scan in the service coroutine scope and returns at once; the SDK list is reloaded
   * before the scan so that the compatible SDKs it reads are current.
   */
  fun launchToolchainScan(module: Module) {
    cs.launch {
      GoSdkList.getInstance().reloadSdks(project) { }
      val t0 = System.nanoTime()
      doToolchainScan(module)
      LOG.debug("doToolchainScan time: ", TimeoutUtil.getDurationMillis(t0))
    }
  }

  /**
   * A version pinned by GOTOOLCHAIN, such as "go1.21.0" with no "+auto" or "+path", takes over
   * completely. The SDK is switched whenever the current version differs, even to an older one,
   * and go.mod and asdf are not read. Otherwise the scan only ever upgrades.
   */
  private suspend fun doToolchainScan(module: Module) {
    val current = GoSdkService.getInstance(project).getSdk(module)
    val sdks = GoSdkUtil.getCompatibleGoSdks(project, module).filter { it.isValid }

    val toolchainVar = GoToolchainEnvironmentVariable.parse(project)
    if (toolchainVar?.goVersion != null && !toolchainVar.allowsUpgrade) {
      if (current.version != toolchainVar.goVersion) {
        val request = SdkVersionRequest.ToolchainVariable(toolchainVar)
        val newSdk = runGoEnvForNewGoSdk(module, current, sdks, request) ?: return
        setRequestedSdk(newSdk.withRequest(request))
      }
      return
    }

    // Collect the versions requested by go.mod files, GOTOOLCHAIN and asdf; the newest one wins.
    val modules = VgoModulesRegistry.getInstance(project).modules
    val asdf = findSdkInAsdf(sdks, modules)
    val requestedVersionsAndReasons = buildMap {
      for (module in modules) {
        // Modules whose root is no longer valid, or that have no go.mod, add no request.
        val root = module.root.takeIf { it.isValid } ?: continue
        val modFileFile = root.findChild("go.mod") ?: continue
        // smartReadAction waits for smart mode, because PSI for the go.mod file is read.
        val goVersion = smartReadAction(project) { getGoVersionFromModFile(modFileFile) }
        if (goVersion != null) {
          put(goVersion, SdkVersionRequest.GoMod(module, modFileFile))
        }
      }

      // Keys are version strings, so a later put for the same version replaces an earlier reason.
      // If go.mod and asdf both ask for "1.22.1", the entry ends up as the asdf request.
      toolchainVar?.goVersion?.let { put(it, SdkVersionRequest.ToolchainVariable(toolchainVar)) }
      asdf?.newSdk?.version?.let { put(it, asdf) }
    }

    // The newest key wins. With "1.21.6" and "1.22.1" requested, "1.22.1" is kept, and the scan
    // stops when there are no requests at all.
    val newestGoSdkRequest = requestedVersionsAndReasons
                               .maxWithOrNull { v1, v2 ->
                                 GoSdkUtil.compareVersions(v1.key, v2.key)
                               } ?: return
    // For example, with a current SDK of 1.21.0 and a request for 1.22.1, the comparison is
    // negative and the switch goes ahead. An equal or newer current SDK ends the scan.
    if (!current.isOlderThan(newestGoSdkRequest.key)) return

    val request = newestGoSdkRequest.value
    val newSdk = runGoEnvForNewGoSdk(module, current, sdks, request) ?: return
    setRequestedSdk(newSdk.withRequest(request))
  }

  /**
   * Returns the GOROOT that go itself resolves under the executor's settings. This can be a
   * downloaded toolchain rather than the SDK that runs the command.
   */
  private suspend fun runGoEnvForActualGoRoot(executor: GoExecutor, request: SdkVersionRequest): String? {
    val outputListener = OutputListener()
    var executionResult: ExecutionResult? = null

    // The completion callback stores the result, which is checked only after the background task
    // returns.
    val task = executor
                 .withPtyEnabled(false)
                 .withParameters("env", "-json", "GOROOT")
                 .withProcessListener(outputListener)
                 .createTask(true, true, null, commandKey(request.logText), null) {
                   executionResult = it
                 }
    // Null is returned when no task could be created.
    if (task == null) {
      LOG.error("Could not create a \"go env\" task for $request")
      return null
    }

    val progressTitle = GoBundle.message("vgo.toolchain.checking.go.sdk.in.use.progress.title")
    withBackgroundProgress(project, progressTitle, true) {
      reportRawProgress {
        runGoExecutorTask(task)
      }
    }

    // Any status other than SUCCEEDED aborts with null, including a result that was never
    // recorded.
    if (executionResult?.status != ExecutionResult.Status.SUCCEEDED) {
      LOG.error("Could not execute a \"go env\" task for $request, execution result is $executionResult")
      return null
    }

    val output = outputListener.output.stdout
    return readGoRootFromOutput(output)
  }

  /**
   * The executor comes from the request. A null executor, a failed `go env`, or a GOROOT equal to
   * the current SDK root all give null, so no switch happens.
   */
  private suspend fun runGoEnvForNewGoSdk(module: Module, current: GoSdk, sdks: List<GoSdk>, request: SdkVersionRequest): GoSdk? {
    val executor = request.getExecutor(module, sdks, current) ?: return null
    val goRootPath = runGoEnvForActualGoRoot(executor, request) ?: return null

    // With WSL, the GOROOT reported by go is mapped to a Windows path.
    val goRoot = GoWslUtil.getWsl(current)?.getWindowsPath(goRootPath) ?: goRootPath
    // Paths are compared with VfsUtilCore.pathEqualsTo rather than by plain string equality.
    val currentGoRoot = current.sdkRoot
    if (currentGoRoot != null && VfsUtilCore.pathEqualsTo(currentGoRoot, goRoot)) {
      // same SDK
      return null
    }

    return GoSdk.fromHomePath(goRoot, true)
  }

  /**
   * Extracts GOROOT from "go env -json GOROOT" output
   *
   * Example: {"GOROOT":"\/home\/user\/go\/pkg\/mod\/golang.org\/toolchain@v0.0.1-go1.21.6.linux-arm64"}
   */
  private fun readGoRootFromOutput(goEnvOutput: String): String? {
    // Gson throws on text that is not valid JSON. Output that is valid JSON but not an object, or
    // that has no GOROOT key, gives null.
    val element = JsonParser.parseString(goEnvOutput)

    val topLevelObject : JsonObject? = when {
      element is JsonObject -> element
      else -> null
    }

    return topLevelObject?.get("GOROOT")?.asString
  }

  /**
   * Extracts the Go version from the given go.mod file: the newer one of the toolchain and go directives.
   */
  private fun getGoVersionFromModFile(modFile: VirtualFile): String? {
    // The result is the greater of the two directives. For example, toolchain "go1.22.1" and go
    // "1.21" give "1.22.1". A toolchain of "default" is ignored, and a file without either
    // directive gives null.
    val file = PsiManager.getInstance(project).findFile(modFile) as? VgoFile ?: return null
    val toolchainVersion = file.toolchain?.takeIf { it != "default" }?.removePrefix("go")
    val older = file.goVersion
    return listOfNotNull(toolchainVersion, older).maxWithOrNull {v1, v2 -> GoSdkUtil.compareVersions(v1, v2)}
  }

  /**
   * Looks for a Go SDK requested via asdf: the ASDF_GOLANG_VERSION variable, the nearest .tool-versions file
   * above the modules, or the one in the user home.
   */
  private fun findSdkInAsdf(sdks: List<GoSdk>, vgoModules: Collection<VgoModule>): SdkVersionRequest.Asdf? {
    // The sources are checked in a fixed order, and the first one that exists decides. If
    // ASDF_GOLANG_VERSION is set but names no known SDK, the result is null and no file is read.
    val envVarName = "ASDF_GOLANG_VERSION"
    val fromEnvVar = EnvironmentUtil.getValue(envVarName)
    if (fromEnvVar != null) {
      val sdk = findAsdfSdkIfAvailable(sdks, listOf(fromEnvVar))
      return sdk?.let { it.toAsdfRequest(null) }
    }

    val toolVersions = ".tool-versions"
    val ancestors = vgoModules.map { it.root }
    val ancestor = VfsUtil.getCommonAncestor(ancestors)
    // Walks up from the common ancestor of all module roots to the filesystem root. A
    // .tool-versions file without a golang line is skipped, but the first file that has one
    // decides even when no SDK matches, and the home file is then not read.
    if (ancestor != null) {
      /** First versions file and the Go versions declared there. */
      val firstVersionsResult = generateSequence(ancestor.toNioPath()) { it.parent }
                                  .map { it.resolve(toolVersions) }
                                  .filter { it.isRegularFile() }
                                  .mapNotNull { toolVersionsFile ->
                                    findGoVersionsFromAsdfToolVersions(toolVersionsFile)?.let { toolVersionsFile to it }
                                  }
                                  .firstOrNull()
      if (firstVersionsResult != null) {
        val (file, versionsFromVersionsFile) = firstVersionsResult
        val sdk = findAsdfSdkIfAvailable(sdks, versionsFromVersionsFile)
        return sdk?.let { it.toAsdfRequest(file) }
      }
    }

    // The file in the user home is used only when no other source decided. Without a golang line
    // there, the result is null.
    val homeDir = SystemProperties.getUserHome()
    val homeToolVersions = Paths.get(homeDir, toolVersions)
    if (homeToolVersions.isRegularFile()) {
      val versionsFromGlobalVersionsFile = findGoVersionsFromAsdfToolVersions(homeToolVersions) ?: return null
      val sdk = findAsdfSdkIfAvailable(sdks, versionsFromGlobalVersionsFile)
      return sdk?.let { it.toAsdfRequest(homeToolVersions) }
    }

    return null
  }

  /**
   * Only the first line that starts with "golang " is used. For example, "golang 1.22.1 1.21.6 #
   * note" yields ["1.22.1", "1.21.6", ""], and the empty entry is dropped later.
   */
  private fun findGoVersionsFromAsdfToolVersions(toolVersions: Path): List<String>? {
    val marker = "golang "
    val goLine = toolVersions.useLines { lines ->
      lines.find { it.startsWith(marker) }
    } ?: return null
    val allVersions = goLine.removePrefix(marker)
    return allVersions.substringBefore('#').split(' ')
  }

  private fun findAsdfSdkIfAvailable(sdks: List<GoSdk>, versions: List<String>): GoSdk? {
    // "system", "latest" and empty entries name no concrete version. The flatMap keeps the listed
    // order, so SDKs for the first version come first.
    val newestVersion = versions.filter { it !in arrayOf("", "system", "latest") }
    val sdksForThisAsdfVersion = newestVersion.flatMap { v -> sdks.filter { it.version == v } }
    if (sdksForThisAsdfVersion.isEmpty()) return null

    // When the asdf installs directory is found, an SDK rooted inside it is preferred over others
    // of the same versions.
    val asdfInstallsDirPath = GoSdkPathDiscoverer.findAsdfInstallsDir()?.toString()
    if (asdfInstallsDirPath != null) {
      for (sdk in sdksForThisAsdfVersion) {
        val sdkRootPath = sdk.sdkRoot ?: continue
        if (VfsUtil.isAncestorOrSelf(asdfInstallsDirPath,sdkRootPath)) {
          // Prefer SDKs inside the asdf installs directory, if present
          return sdk
        }
      }
    }

    // If not, just use the first one available
    return sdksForThisAsdfVersion.firstOrNull()
  }

  /**
   * The SDK is set inside a write action on the EDT. The notification is posted after that, with
   * an action button only when the request has action text.
   */
  private suspend fun setRequestedSdk(requestedNewSdk: RequestedNewSdk) {
    val (newSdk, request) = requestedNewSdk

    LOG.info("Switching to Go ${newSdk.version} SDK at ${newSdk.homeUrl}, reason: ${request.logText}")

    edtWriteAction {
      GoSdkService.getInstance(project).setSdk(newSdk)
    }

    LOG.info("Switched to Go ${newSdk.version} SDK at ${newSdk.homeUrl}")

    Notifications.Bus.notify(GoNotifications.getToolsIntegrationGroup()
                               .createNotification(GoBundle.message("vgo.toolchain.sdk.was.upgraded", newSdk.version),
                                                   request.uiText,
                                                   NotificationType.INFORMATION)
                               .apply {
                                 request.actionText?.let { text ->
                                   addAction(NotificationAction.createSimple(text) {
                                     // runAction must run on the EDT, so the button click
                                     // relaunches it there in the service scope.
                                     cs.launch(Dispatchers.EDT) {
                                       request.runAction(project)
                                     }
                                   })
                                 }
                               }, project)
  }

  /**
   * True only when this SDK's version compares strictly lower than the given one.
   */
  private fun GoSdk.isOlderThan(version: String) = GoSdkUtil.compareVersions(this.version, version) < 0
  /**
   * Callers pass the request's log text, so the key varies by kind of request.
   */
  private fun commandKey(moduleRootPath: String) = "vgo.toolchain.env.command.executor.key.$moduleRootPath"
  private fun GoSdk.withRequest(request: SdkVersionRequest) = RequestedNewSdk(this, request)
  private fun GoSdk.toAsdfRequest(toolVersions: Path?) = SdkVersionRequest.Asdf(this, toolVersions)

  /**
   * Pairs the SDK that will be set with the request that led to it, for logging and the
   * notification.
   */
  private data class RequestedNewSdk(val newSdk: GoSdk, val request: SdkVersionRequest)

  private sealed interface SdkVersionRequest {
    /** Used for logging */
    val logText: String
    // The notification body.
    val uiText: String
    // Null means the notification gets no action button.
    val actionText: String?

    /**
     * This is invoked in EDT
     */
    @RequiresEdt
    suspend fun runAction(project: Project)

    // An asdf request runs go from its own SDK. For the other requests the current SDK is used if
    // it supports toolchains, else the first compatible SDK if it does; otherwise null stops the
    // switch. A go.mod request also passes its module root to withWorkDirectory.
    fun getExecutor(module: Module, sdks: List<GoSdk>, currentSdk: GoSdk): GoExecutor? {
      val executor = GoExecutor.`in`(module.project, module)
      if (this is SdkVersionRequest.Asdf) return executor.withSdk(this.newSdk)
      if (this is SdkVersionRequest.GoMod) executor.withWorkDirectory(this.module.root.path)
      if (currentSdk.supportsToolchains()) return executor.withSdk(currentSdk)
      val first = sdks.firstOrNull()
      if (first?.supportsToolchains() == true) return executor.withSdk(first)
      return null
    }

    class ToolchainVariable(val variable: GoToolchainEnvironmentVariable) : SdkVersionRequest {
      override val logText: String = "toolchain variable"
      override val uiText: String = GoBundle.message("vgo.toolchain.upgrade.requested.by.toolchain.variable")
      override val actionText: String = GoBundle.message("vgo.toolchain.edit.environment.variables.action")
      override suspend fun runAction(project: Project) {
        // The settings dialog that opens depends on where the variable was defined.
        if (variable.source == EnvironmentVariableSource.GO_ENVIRONMENT) {
          showGoEnvEditorDialog(project)
        }
        else {
          ShowSettingsUtil.getInstance().showSettingsDialog(project, VgoConfigurable::class.java)
        }
      }
    }

    // Carries the module and the go.mod file that asked for the version; the action opens that
    // file.
    class GoMod(val module: VgoModule, val modFile: VirtualFile) : SdkVersionRequest {
      override val logText: String = "go.mod"
      override val uiText: String = GoBundle.message("vgo.toolchain.upgrade.requested.by.go.mod")
      override val actionText: String = GoBundle.message("vgo.toolchain.open.mod.file.action")
      override suspend fun runAction(project: Project) {
        FileEditorManager.getInstance(project).openFile(modFile, true)
      }
    }

    // toolVersions is null when the version came from ASDF_GOLANG_VERSION, so there is no file to
    // open and actionText is null.
    class Asdf(val newSdk: GoSdk, val toolVersions: Path?) : SdkVersionRequest {
      override val logText: String = "asdf"
      override val uiText: String = GoBundle.message("vgo.toolchain.upgrade.requested.by.tool.versions")
      override val actionText: String? = toolVersions?.let { GoBundle.message("vgo.toolchain.open.tool.versions.file.action") }
      override suspend fun runAction(project: Project) {
        // The file is refreshed into the VFS first and is opened only if it is found.
        toolVersions?.let { it.refreshAndFindVirtualFile() }?.let {
          FileEditorManager.getInstance(project).openFile(it, true)
        }
      }
    }
  }

  /**
   * Custom parsing of GOTOOLCHAIN environment variables, bundled with the information about its source.
   */
  data class GoToolchainEnvironmentVariable(val goToolchainVersion: String?, val allowsUpgrade: Boolean, val source: EnvironmentVariableSource) {
    /**
     * The version without its "go" prefix, for example "1.22.1" from "go1.22.1".
     */
    val goVersion: String? = goToolchainVersion?.removePrefix("go")
    companion object {
      /**
       * Parses the GOTOOLCHAIN variable of the project environment.
       */
      fun parse(project: Project): GoToolchainEnvironmentVariable? {
        // Null when GOTOOLCHAIN is not set for the project.
        val environmentVariable = getVariableFromEnvironment(project, VgoEnvironmentVariable.GOTOOLCHAIN.getName()) ?: return null
        val value = environmentVariable.value

        // Allow path upgrades as well (to prefer toolchain from $PATH)
        val allowsUpgrade = arrayOf("auto", "path").contains(value.substringAfter('+'))
        val goname = value.substringBefore('+')

        // keep only values starting with "go"; anything else is ignored
        val goToolchainVersion = if (goname.startsWith("go")) goname else null
        val variable = GoToolchainEnvironmentVariable(goToolchainVersion, allowsUpgrade, environmentVariable.source)
        LOG.info("Parsed Go toolchain environment variable: $variable")
        return variable
      }
    }
  }
}
