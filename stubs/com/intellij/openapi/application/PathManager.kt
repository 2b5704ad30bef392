// Stand-in for the IDE platform's PathManager: only the members the project calls.
package com.intellij.openapi.application

import java.nio.file.Path

/** The IDE's folders: set by the idea.*.path system properties, else under the working folder. */
object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: Path.of("").toAbsolutePath().toString()

  @JvmStatic
  fun getConfigDir(): Path = System.getProperty("idea.config.path")?.let { Path.of(it) } ?: Path.of(getHomePath(), "config")

  /** The config folder the IDE was started with. */
  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()

  @JvmStatic
  fun getSystemDir(): Path = System.getProperty("idea.system.path")?.let { Path.of(it) } ?: Path.of(getHomePath(), "system")

  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path") ?: getSystemDir().resolve("log").toString()

  @JvmStatic
  fun getLogDir(): Path = Path.of(getLogPath())
}
