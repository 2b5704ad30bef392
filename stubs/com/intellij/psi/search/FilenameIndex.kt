// Stand-in for the IDE platform's FilenameIndex: files (and folders) of a name, found by walking the content roots.
package com.intellij.psi.search

import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Processor

object FilenameIndex {
  @JvmStatic
  fun processFilesByName(name: String, directories: Boolean, scope: GlobalSearchScope, processor: Processor<in VirtualFile>): Boolean {
    val project = scope.project ?: return true
    fun walk(f: VirtualFile): Boolean {
      if (f.name == name && (directories || !f.isDirectory) && scope.contains(f) && !processor.process(f)) return false
      return !f.isDirectory || f.children.all { walk(it) }
    }
    return ProjectRootManager.getInstance(project).contentRoots.all { walk(it) }
  }
}
