package com.selradex

object GoEnvironmentUtil {
  private val isWindows = System.getProperty("os.name").startsWith("Windows")

  /** The file name of an executable on this system: "go.exe" on Windows, "go" elsewhere. */
  @JvmStatic
  fun getBinaryFileNameForPath(path: String): String = if (isWindows && !path.endsWith(".exe")) "$path.exe" else path
}
