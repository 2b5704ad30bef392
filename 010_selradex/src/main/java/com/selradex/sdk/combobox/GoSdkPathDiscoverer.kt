package com.selradex.sdk.combobox

import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.selradex.sdk.GoSdkUtil
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Finds Go SDK folders in the usual install places. */
object GoSdkPathDiscoverer {
  /** Where asdf keeps its Go installs: $ASDF_DATA_DIR or ~/.asdf, then installs/golang. */
  @JvmStatic
  fun findAsdfInstallsDir(): Path? {
    val dataDir = EnvironmentUtil.getValue("ASDF_DATA_DIR") ?: Paths.get(SystemProperties.getUserHome(), ".asdf").toString()
    return Paths.get(dataDir, "installs", "golang").takeIf { Files.isDirectory(it) }
  }

  /** GOROOT folders found: GOROOT, the go on PATH, system folders, ~/sdk, ~/go/pkg/mod toolchains and asdf installs. */
  @JvmStatic
  fun discover(): List<Path> {
    val home = SystemProperties.getUserHome()
    val candidates = LinkedHashSet<Path>()
    EnvironmentUtil.getValue("GOROOT")?.let { candidates.add(Paths.get(it)) }
    EnvironmentUtil.getValue("PATH")?.split(File.pathSeparatorChar)?.forEach { dir ->
      val go = Paths.get(dir, "go")
      if (Files.isExecutable(go)) candidates.add(go.toRealPath().parent.parent)
    }
    listOf("/usr/local/go", "/usr/lib/go", "/opt/homebrew/opt/go/libexec").forEach { candidates.add(Paths.get(it)) }
    candidates.addAll(children(Paths.get(home, "sdk")))
    candidates.addAll(children(Paths.get(home, "go", "pkg", "mod", "golang.org")).filter { it.fileName.toString().startsWith("toolchain@") })
    findAsdfInstallsDir()?.let { dir -> children(dir).forEach { candidates.add(it.resolve("go")) } }
    return candidates.filter { Files.isDirectory(it) && GoSdkUtil.retrieveGoVersion(it) != null }
  }

  private fun children(dir: Path): List<Path> =
    if (Files.isDirectory(dir)) Files.list(dir).use { s -> s.sorted().toList() } else emptyList()
}
