// Stand-in for the IDE platform's FileTypeManager: file types by extension or exact file name, as registered.
package com.intellij.openapi.fileTypes

import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

open class FileTypeManager {
  private val byExtension = ConcurrentHashMap<String, FileType>()
  private val byName = ConcurrentHashMap<String, FileType>()

  /** Associates [type] with the given extensions and exact file names (the descriptor's fileType entry). */
  fun registerFileType(type: FileType, extensions: List<String>, fileNames: List<String> = emptyList()) {
    extensions.forEach { byExtension[it] = type }
    fileNames.forEach { byName[it] = type }
  }

  fun getFileTypeByFileName(name: String): FileType =
    byName[name] ?: byExtension[name.substringAfterLast('.', "")] ?: UnknownFileType.INSTANCE

  fun getFileTypeByFile(file: VirtualFile): FileType = getFileTypeByFileName(file.name)

  /** The registered file type of this name, if any. */
  fun findFileTypeByName(name: String): FileType? = (byExtension.values + byName.values).firstOrNull { it.name == name }

  fun getFileTypeByExtension(extension: String): FileType = byExtension[extension] ?: UnknownFileType.INSTANCE

  companion object {
    private val INSTANCE = FileTypeManager()

    @JvmStatic
    fun getInstance(): FileTypeManager = INSTANCE
  }
}
