// Stand-in for the IDE platform's LocalFileSystem: VirtualFiles over java.nio paths.
package com.intellij.openapi.vfs

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

open class LocalFileSystem : VirtualFileSystem() {
  override fun getProtocol(): String = "file"

  /**
   * Checks the disk on each call and returns a new object, unlike the platform, which reads its
   * cached file tree; so the refreshAndFind members here find just what the plain ones do.
   */
  override fun findFileByPath(path: String): VirtualFile? =
    runCatching { Paths.get(path) }.getOrNull()?.takeIf { Files.exists(it) }?.let { com.intellij.openapi.vfs.impl.LocalVirtualFile(it) }

  fun findFileByIoFile(file: File): VirtualFile? = findFileByPath(file.path)
  fun findFileByNioFile(path: Path): VirtualFile? = findFileByPath(path.toString())
  fun refreshAndFindFileByIoFile(file: File): VirtualFile? = findFileByIoFile(file)
  fun refreshAndFindFileByNioFile(path: Path): VirtualFile? = findFileByNioFile(path)

  companion object {
    private val INSTANCE = LocalFileSystem()
    const val PROTOCOL = "file"
    const val PROTOCOL_PREFIX = "file://"

    @JvmStatic
    fun getInstance(): LocalFileSystem = INSTANCE
  }
}
