// Stand-in for the IDE platform's file utilities: only the members the project calls.
package com.intellij.openapi.util.io

object FileUtil {
  @JvmStatic
  fun toSystemIndependentName(path: String): String = path.replace('\\', '/')

  @JvmStatic
  fun getParentFile(file: java.io.File): java.io.File? = file.absoluteFile.parentFile

  @JvmStatic
  fun join(vararg parts: String): String = parts.joinToString(java.io.File.separator)

  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): java.io.File =
    java.io.File.createTempFile(prefix.padEnd(3, '_'), suffix).also { if (deleteOnExit) it.deleteOnExit() }

  /** The name with the characters that no file system takes replaced by '_'. */
  @JvmStatic
  fun sanitizeFileName(name: String): String = name.replace(Regex("[^a-zA-Z0-9._ -]"), "_")
}
