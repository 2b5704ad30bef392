// Stand-in for the IDE platform's path utilities over '/'-separated paths: only the members the project calls.
package com.intellij.util

object PathUtil {
  /** "a/b/c.go" gives "a/b"; a path without '/' gives "". */
  @JvmStatic
  fun getParentPath(path: String): String {
    val trimmed = path.trimEnd('/', '\\')
    val index = maxOf(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\'))
    return if (index < 0) "" else trimmed.substring(0, index)
  }

  /** "a/b/c.go" gives "c.go". */
  @JvmStatic
  fun getFileName(path: String): String {
    val trimmed = path.trimEnd('/', '\\')
    return trimmed.substring(maxOf(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\')) + 1)
  }
}
