// Stand-in for the IDE platform's local-file implementation of VirtualFile, over java.nio.
package com.intellij.openapi.vfs.impl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VFileProperty
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

class LocalVirtualFile(private val nio: Path) : VirtualFile() {
  override fun getName(): String = nio.fileName?.toString() ?: nio.toString()
  override fun getFileSystem(): VirtualFileSystem = LocalFileSystem.getInstance()
  override fun getPath(): String = nio.toString().replace('\\', '/')
  override fun getPresentableUrl(): String = nio.toString()
  override fun isWritable(): Boolean = Files.isWritable(nio)
  override fun isDirectory(): Boolean = Files.isDirectory(nio)
  override fun isValid(): Boolean = Files.exists(nio)
  override fun isInLocalFileSystem(): Boolean = true
  override fun `is`(property: VFileProperty): Boolean = when (property) {
    VFileProperty.SYMLINK -> Files.isSymbolicLink(nio)
    VFileProperty.HIDDEN -> name.startsWith(".")
    VFileProperty.SPECIAL -> !Files.isRegularFile(nio) && !Files.isDirectory(nio)
  }
  override fun getParent(): VirtualFile? = nio.parent?.let { LocalVirtualFile(it) }
  override fun getChildren(): Array<VirtualFile> =
    if (!Files.isDirectory(nio)) EMPTY_ARRAY
    else Files.list(nio).use { s -> s.sorted().map { LocalVirtualFile(it) as VirtualFile }.toList().toTypedArray() }
  override fun findChild(name: String): VirtualFile? = nio.resolve(name).takeIf { Files.exists(it) }?.let { LocalVirtualFile(it) }
  override fun findFileByRelativePath(relPath: String): VirtualFile? =
    nio.resolve(relPath.trimStart('/')).normalize().takeIf { Files.exists(it) }?.let { LocalVirtualFile(it) }
  override fun getLength(): Long = if (Files.isRegularFile(nio)) Files.size(nio) else 0
  override fun getTimeStamp(): Long = if (Files.exists(nio)) Files.getLastModifiedTime(nio).toMillis() else 0
  /**
   * Derived from the disk here, not a counter bumped on each change as in the platform: modified
   * at 1000 ms with 5 bytes gives 1000 * 31 + 5 = 31005, so two writes in one millisecond that
   * keep the length give the same stamp.
   */
  override fun getModificationStamp(): Long = timeStamp * 31 + length
  override fun getInputStream(): InputStream = Files.newInputStream(nio)
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream = Files.newOutputStream(nio)
  /**
   * No write action is required here, unlike in the platform.
   */
  override fun createChildData(requestor: Any?, name: String): VirtualFile = LocalVirtualFile(Files.createFile(nio.resolve(name)))
  override fun createChildDirectory(requestor: Any?, name: String): VirtualFile = LocalVirtualFile(Files.createDirectories(nio.resolve(name)))
  override fun delete(requestor: Any?) {
    check(ApplicationManager.getApplication().isWriteAccessAllowed) { "Deleting $path needs a write action" }
    nio.toFile().deleteRecursively()
  }
  override fun toNioPath(): Path = nio

  override fun equals(other: Any?): Boolean = other is LocalVirtualFile && other.nio.normalize() == nio.normalize()
  override fun hashCode(): Int = nio.normalize().hashCode()
}
