package com.selradex.vgo

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.selradex.sdk.GoSdkUtil
import com.selradex.vgo.configuration.VgoProjectSettings
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Where a Go environment variable's value was found. */
enum class EnvironmentVariableSource { PROJECT_SETTINGS, GO_ENVIRONMENT, SYSTEM_ENVIRONMENT }

/** A Go environment variable's value and where it came from. */
data class VgoEnvironmentVariableValue(val name: String, val value: String, val source: EnvironmentVariableSource)

/**
 * The value of a Go environment variable for the project: the project's Go modules settings first, then the
 * go env file ($GOENV), then the process environment.
 */
fun getVariableFromEnvironment(project: Project, name: String): VgoEnvironmentVariableValue? {
  VgoProjectSettings.getInstance(project).environment[name]?.let { return VgoEnvironmentVariableValue(name, it, EnvironmentVariableSource.PROJECT_SETTINGS) }
  VgoUtil.readGoEnvFile()[name]?.let { return VgoEnvironmentVariableValue(name, it, EnvironmentVariableSource.GO_ENVIRONMENT) }
  EnvironmentUtil.getValue(name)?.let { return VgoEnvironmentVariableValue(name, it, EnvironmentVariableSource.SYSTEM_ENVIRONMENT) }
  return null
}

/** Opens the go env file in an editor, creating it when missing. */
fun showGoEnvEditorDialog(project: Project) {
  val path = VgoUtil.goEnvFilePath()
  Files.createDirectories(path.parent)
  if (!Files.exists(path)) Files.createFile(path)
  LocalFileSystem.getInstance().refreshAndFindFileByNioFile(path)?.let { FileEditorManager.getInstance(project).openFile(it, true) }
}

object VgoUtil {
  /** The go env file: $GOENV, else go/env under the user config folder. */
  @JvmStatic
  fun goEnvFilePath(): Path {
    EnvironmentUtil.getValue("GOENV")?.takeIf { it.isNotEmpty() && it != "off" }?.let { return Paths.get(it) }
    val home = SystemProperties.getUserHome()
    val os = System.getProperty("os.name")
    val configDir = when {
      os.startsWith("Windows") -> EnvironmentUtil.getValue("APPDATA") ?: "$home/AppData/Roaming"
      os.startsWith("Mac") -> "$home/Library/Application Support"
      else -> EnvironmentUtil.getValue("XDG_CONFIG_HOME") ?: "$home/.config"
    }
    return Paths.get(configDir, "go", "env")
  }

  /** The NAME=value lines of the go env file. */
  @JvmStatic
  fun readGoEnvFile(): Map<String, String> {
    val path = goEnvFilePath()
    if (!Files.isRegularFile(path)) return emptyMap()
    return Files.readAllLines(path).mapNotNull { line ->
      val eq = line.indexOf('=')
      if (eq <= 0 || line.startsWith("#")) null else line.substring(0, eq).trim() to line.substring(eq + 1).trim()
    }.toMap()
  }

  /** The module cache ($GOMODCACHE, else pkg/mod under the first GOPATH root). */
  @JvmStatic
  fun getDependenciesRoot(project: Project, module: Module?): VirtualFile? {
    getVariableFromEnvironment(project, "GOMODCACHE")?.let { return LocalFileSystem.getInstance().findFileByPath(it.value) }
    return GoSdkUtil.getGoPathRoots(project, module).firstOrNull()?.findFileByRelativePath("pkg/mod")
  }
}
