// Stand-in for the IDE platform's AppMode: only the members the project calls.
package com.intellij.idea

object AppMode {
  /** Whether this process is a remote-development host; the launcher sets it when it starts one. */
  @JvmStatic
  fun isRemoteDevHost(): Boolean = System.getProperty("idea.remote.dev.host").toBoolean()
}
