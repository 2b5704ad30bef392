// Stand-in for the IDE platform's PluginManagerCore: only the members the project calls.
package com.intellij.ide.plugins

object PluginManagerCore {
  /** Whether the IDE runs from compiled classes in folders rather than from its packaged jars. */
  @JvmStatic
  fun isRunningFromSources(): Boolean =
    PluginManagerCore::class.java.protectionDomain.codeSource?.location?.path?.endsWith(".jar") == false
}
