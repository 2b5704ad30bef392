// Stand-in for the IDE platform's FileTypeIndex: files of a type found by walking the scope's content roots.
package com.intellij.psi.search

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile

/**
 * Walks every content root on each call, where the platform reads a prebuilt index.
 */
object FileTypeIndex {
  @JvmStatic
  fun getFiles(fileType: FileType, scope: GlobalSearchScope): Collection<VirtualFile> {
    val project = scope.project ?: return emptyList()
    val result = LinkedHashSet<VirtualFile>()
    fun walk(f: VirtualFile) {
      if (f.isDirectory) f.children.forEach { walk(it) }
      else if (FileTypeManager.getInstance().getFileTypeByFile(f) == fileType && scope.contains(f)) result.add(f)
    }
    ProjectRootManager.getInstance(project).contentRoots.forEach { walk(it) }
    return result
  }

  @JvmStatic
  fun containsFileOfType(fileType: FileType, scope: GlobalSearchScope): Boolean = getFiles(fileType, scope).isNotEmpty()
}
