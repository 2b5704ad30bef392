// Stand-in for the IDE platform's FileBasedIndexExtension: what an index maps files to, and which files it reads.
package com.intellij.util.indexing

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.vfs.VirtualFile

abstract class FileBasedIndexExtension<K, V> {
  abstract val name: ID<K, V>
  abstract val indexer: DataIndexer<K, V, FileContent>
  abstract fun acceptInput(file: VirtualFile): Boolean
  open val version: Int get() = 0

  companion object {
    @JvmField
    val EXTENSION_POINT_NAME: ExtensionPointName<FileBasedIndexExtension<*, *>> = ExtensionPointName("com.intellij.fileBasedIndex")
  }
}
