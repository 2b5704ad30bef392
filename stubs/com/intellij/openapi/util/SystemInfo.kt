// Stand-in for the IDE platform's SystemInfo: only the members the project calls.
package com.intellij.openapi.util

object SystemInfo {
  private val os = System.getProperty("os.name").lowercase()
  @JvmField val isMac: Boolean = os.startsWith("mac")
  @JvmField val isWindows: Boolean = os.startsWith("windows")
  @JvmField val isLinux: Boolean = os.startsWith("linux")
}
