package com.selradex.sdk

import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiUtilCore
import com.selradex.util.GoUtil
import java.util.function.Predicate
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.selradex.GoEnvironmentUtil
import com.selradex.sdk.combobox.GoSdkList
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

object GoSdkUtil {
  private val VERSION_IN_ZVERSION = Regex("""(?:const\s+TheVersion|theVersion)\s*=\s*`go([^`]+)`""")

  /** SDKs known to the IDE that may serve this project and module. */
  @JvmStatic
  fun getCompatibleGoSdks(project: Project, module: Module?): List<GoSdk> = GoSdkList.getInstance().sdks

  /** The project's modules with Go support on. */
  @JvmStatic
  fun getGoModules(project: Project): List<Module> =
    com.intellij.openapi.module.ModuleManager.getInstance(project).modules.filter { com.selradex.project.GoModuleSettings.getInstance(it).isGoSupportEnabled() }

  /** Compares two Go versions such as "1.21.6" and "1.22rc1"; a release sorts after its betas and candidates. */
  @JvmStatic
  fun compareVersions(v1: String, v2: String): Int {
    fun split(v: String): Pair<String, String> {
      val s = v.removePrefix("go")
      val i = s.indexOfFirst { !it.isDigit() && it != '.' }
      return if (i < 0) s to "" else s.substring(0, i) to s.substring(i)
    }
    val (n1, p1) = split(v1)
    val (n2, p2) = split(v2)
    val c = StringUtil.compareVersionNumbers(n1.trimEnd('.'), n2.trimEnd('.'))
    if (c != 0) return c
    return when {
      p1 == p2 -> 0
      p1.isEmpty() -> 1
      p2.isEmpty() -> -1
      else -> p1.compareTo(p2)
    }
  }

  /** The release held by a GOROOT folder, from its VERSION file or from the runtime's version source. */
  @JvmStatic
  fun retrieveGoVersion(goRoot: Path): String? {
    val versionFile = goRoot.resolve("VERSION")
    if (Files.isRegularFile(versionFile)) {
      val first = Files.readAllLines(versionFile).firstOrNull()?.trim()
      if (first != null && first.startsWith("go")) return first.removePrefix("go")
    }
    for (rel in listOf("src/internal/goversion/zversion.go", "src/runtime/internal/sys/zversion.go", "src/runtime/zversion.go")) {
      val f = goRoot.resolve(rel)
      if (Files.isRegularFile(f)) VERSION_IN_ZVERSION.find(Files.readString(f))?.let { return it.groupValues[1] }
    }
    return null
  }

  /** The GOPATH roots: the GOPATH variable, else ~/go. */
  @JvmStatic
  fun getGoPathRoots(project: Project?, module: Module?): List<VirtualFile> {
    val gopath = EnvironmentUtil.getValue("GOPATH")
    val paths = gopath?.split(File.pathSeparatorChar)?.filter { it.isNotEmpty() } ?: listOf(SystemProperties.getUserHome() + "/go")
    return paths.mapNotNull { LocalFileSystem.getInstance().findFileByPath(it) }
  }

  /** An executable of that name in a GOPATH's bin folder. */
  @JvmStatic
  fun findExecutableInGoPath(name: String, project: Project?, module: Module?): VirtualFile? =
    getGoPathRoots(project, module).firstNotNullOfOrNull { it.findFileByRelativePath("bin/" + GoEnvironmentUtil.getBinaryFileNameForPath(name)) }

  enum class FeatureSupported { YES, NO, UNKNOWN }

  private val GO_DIRECTIVE = Regex("""(?m)^go\s+(\S+)""")

  /**
   * Whether the Go version the context is built with has the feature: the go directive of the nearest go.mod above
   * the context's file (unless sdkOnly), else the version of the SDK; UNKNOWN when there is neither.
   */
  @JvmStatic
  fun featureSupported(context: PsiElement, sdkOnly: Boolean, feature: Predicate<GoSdkVersion>): FeatureSupported {
    val version = (if (sdkOnly) null else goModVersion(PsiUtilCore.getVirtualFile(context)))
                  ?: GoSdkService.getInstance(context.project).getSdk(GoUtil.module(context)).version.ifEmpty { null }
                  ?: return FeatureSupported.UNKNOWN
    return if (feature.test(GoSdkVersion.fromText(version))) FeatureSupported.YES else FeatureSupported.NO
  }

  private fun goModVersion(file: VirtualFile?): String? {
    var dir = file?.parent
    while (dir != null) {
      val goMod = dir.findChild("go.mod")
      if (goMod != null && !goMod.isDirectory) return GO_DIRECTIVE.find(String(goMod.contentsToByteArray(), Charsets.UTF_8))?.groupValues?.get(1)
      dir = dir.parent
    }
    return null
  }
}
