package com.jetbrains.thinclient.fs

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/** The host's files as this client sees them, by the ids the host gave them. */
class ThinClientVirtualFileSystem : VirtualFileSystem() {
  private val files = ConcurrentHashMap<RdFileId, ThinClientVirtualFile>()
  private val contents = ConcurrentHashMap<RdFileId, ByteArray>()

  override fun getProtocol(): String = PROTOCOL

  override fun findFileByPath(path: String): VirtualFile? = files.values.firstOrNull { it.isValid && it.path == path }

  /** The file of [fileId], made on first sight; later [properties] from the host update it. */
  fun getOrCreateFile(fileId: RdFileId, properties: RdFileProperties?): ThinClientVirtualFile {
    var created = false
    val file = files.computeIfAbsent(fileId) { created = true; ThinClientVirtualFile(this, it, properties) }
    if (!created && properties != null) file.updateProperties(properties)
    properties?.content?.let { contents[fileId] = it }
    return file
  }

  /** The content the host sent for [fileId]. */
  fun getInputStream(fileId: RdFileId): InputStream =
    ByteArrayInputStream(contents[fileId] ?: throw FileNotFoundException("The host sent no content for $fileId"))

  companion object {
    const val PROTOCOL: String = "thinclient"
  }
}
