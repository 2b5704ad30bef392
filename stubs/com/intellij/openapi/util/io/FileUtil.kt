// Stand-in for the IDE platform's file utilities: only the members the project calls.
package com.intellij.openapi.util.io

object FileUtil {
  @JvmStatic
  fun toSystemIndependentName(path: String): String = path.replace('\\', '/')

  @JvmStatic
  fun getParentFile(file: java.io.File): java.io.File? = file.absoluteFile.parentFile

  @JvmStatic
  fun join(vararg parts: String): String = parts.joinToString(java.io.File.separator)
}
