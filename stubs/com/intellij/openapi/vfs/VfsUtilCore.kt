// Stand-in for the IDE platform's VfsUtilCore: only the members the project calls.
package com.intellij.openapi.vfs

import java.nio.file.Paths

open class VfsUtilCore {
  companion object {
    @JvmStatic
    fun pathEqualsTo(file: VirtualFile, path: String): Boolean =
      runCatching { file.toNioPath().normalize() == Paths.get(path).normalize() }.getOrDefault(false)

    @JvmStatic
    fun isAncestor(ancestor: VirtualFile, file: VirtualFile, strict: Boolean): Boolean {
      val a = ancestor.toNioPath().normalize()
      val f = file.toNioPath().normalize()
      return f.startsWith(a) && (!strict || a != f)
    }

    @JvmStatic
    fun urlToPath(url: String?): String = url?.removePrefix(LocalFileSystem.PROTOCOL_PREFIX) ?: ""

    @JvmStatic
    fun pathToUrl(path: String): String = LocalFileSystem.PROTOCOL_PREFIX + path.replace('\\', '/')

    @JvmStatic
    fun loadText(file: VirtualFile): String = String(file.contentsToByteArray(), file.charset)

    @JvmStatic
    fun virtualToIoFile(file: VirtualFile): java.io.File = file.toNioPath().toFile()
  }
}
