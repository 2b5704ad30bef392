// Stand-in for the IDE platform's FileBasedIndex: each query runs the registered extension's indexer over the files
// of the project's content roots (no stored index), so results always follow the files.
package com.intellij.util.indexing

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor

open class FileBasedIndex {
  fun interface ValueProcessor<V> {
    fun process(file: VirtualFile, value: V): Boolean
  }

  @Suppress("UNCHECKED_CAST")
  private fun <K, V> extension(id: ID<K, V>): FileBasedIndexExtension<K, V> =
    FileBasedIndexExtension.EXTENSION_POINT_NAME.extensionList.firstOrNull { it.name == id } as FileBasedIndexExtension<K, V>?
    ?: error("Index $id is not registered")

  /**
   * Only files under the project's content roots are walked, so library and SDK files in a scope
   * never match here, while the platform's index also covers library roots.
   */
  private fun files(project: Project): List<VirtualFile> {
    val result = ArrayList<VirtualFile>()
    fun walk(f: VirtualFile) { if (f.isDirectory) f.children.forEach { walk(it) } else result.add(f) }
    ProjectRootManager.getInstance(project).contentRoots.forEach { walk(it) }
    return result
  }

  fun <K, V> getFileData(id: ID<K, V>, file: VirtualFile, project: Project): Map<K, V> {
    val ext = extension(id)
    return if (ext.acceptInput(file)) ext.indexer.map(FileContent(file, project)) else emptyMap()
  }

  fun <K, V> processValues(id: ID<K, V>, key: K, filter: VirtualFile?, processor: ValueProcessor<in V>, scope: GlobalSearchScope): Boolean {
    val project = scope.project ?: return true
    for (file in files(project)) {
      if ((filter != null && file != filter) || !scope.contains(file)) continue
      val data = getFileData(id, file, project)
      if (data.containsKey(key) && !processor.process(file, data[key] as V)) return false
    }
    return true
  }

  fun <K, V> getAllKeys(id: ID<K, V>, project: Project): Collection<K> =
    files(project).flatMapTo(LinkedHashSet()) { getFileData(id, it, project).keys }

  fun <K, V> getFilesWithKey(id: ID<K, V>, keys: Set<K>, processor: Processor<in VirtualFile>, scope: GlobalSearchScope): Boolean {
    val project = scope.project ?: return true
    for (file in files(project)) {
      if (!scope.contains(file)) continue
      if (getFileData(id, file, project).keys.containsAll(keys) && !processor.process(file)) return false
    }
    return true
  }

  /** Changes whenever any file of the project changes. */
  fun <K, V> getIndexModificationStamp(id: ID<K, V>, project: Project): Long =
    files(project).fold(files(project).size.toLong()) { acc, f -> acc * 31 + f.modificationStamp }

  companion object {
    @JvmStatic
    fun getInstance(): FileBasedIndex = com.intellij.openapi.application.ApplicationManager.getApplication().getService(FileBasedIndex::class.java)
  }
}
