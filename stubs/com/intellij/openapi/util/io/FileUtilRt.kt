// Stand-in for the IDE platform's FileUtilRt: only the members the project calls.
package com.intellij.openapi.util.io

object FileUtilRt {
  /** The name without the part after its last dot (the whole name if it has none). */
  @JvmStatic
  fun getNameWithoutExtension(name: String): String = name.lastIndexOf('.').let { if (it < 0) name else name.substring(0, it) }

  /** The part after the last dot of the name; empty if it has none. */
  @JvmStatic
  fun getExtension(fileName: String): String = fileName.lastIndexOf('.').let { if (it < 0) "" else fileName.substring(it + 1) }
}
