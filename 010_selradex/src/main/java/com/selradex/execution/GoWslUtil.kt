package com.selradex.execution

import com.selradex.sdk.GoSdk

/** Paths in a WSL distribution, seen from Windows as \\wsl$\<distribution>\... */
object GoWslUtil {
  private val WSL_PREFIX = Regex("""^\\\\wsl(?:\$|\.localhost)\\([^\\]+)""")

  class WslDistribution(val msId: String) {
    /** The Windows path of a Linux path inside this distribution. */
    fun getWindowsPath(linuxPath: String): String = "\\\\wsl$\\$msId" + linuxPath.replace('/', '\\')
    override fun equals(other: Any?): Boolean = other is WslDistribution && other.msId == msId
    override fun hashCode(): Int = msId.hashCode()
  }

  /** The distribution a Windows path lies in, or null for any other path. */
  @JvmStatic
  fun getWsl(path: String?): WslDistribution? = path?.let { WSL_PREFIX.find(it) }?.let { WslDistribution(it.groupValues[1]) }

  @JvmStatic
  fun getWsl(sdk: GoSdk): WslDistribution? = getWsl(sdk.homeUrl.removePrefix("file://"))

  /** The Linux home folder of the distribution's default user, asked from wsl.exe; null without a distribution or an answer. */
  @JvmStatic
  fun computeWslUserHomeWithProgress(wsl: WslDistribution?): String? {
    wsl ?: return null
    return try {
      val process = ProcessBuilder("wsl.exe", "-d", wsl.msId, "-e", "sh", "-c", "echo \$HOME").redirectErrorStream(true).start()
      val out = process.inputStream.bufferedReader().readText().trim()
      if (process.waitFor() == 0 && out.startsWith("/")) out else null
    }
    catch (_: java.io.IOException) {
      null
    }
  }
}
