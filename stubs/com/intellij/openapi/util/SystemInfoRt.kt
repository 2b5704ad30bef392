// Stand-in for the IDE platform's SystemInfoRt: only the members the project calls.
package com.intellij.openapi.util

object SystemInfoRt {
  private val os = System.getProperty("os.name").lowercase()
  @JvmField val isWindows: Boolean = os.startsWith("windows")
  @JvmField val isMac: Boolean = os.startsWith("mac")
  @JvmField val isUnix: Boolean = !isWindows
}
