// Stand-in for the IDE platform's ProjectFileIndex: modules by content root.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile

class ProjectFileIndex(private val project: Project) {
  fun getModuleForFile(file: VirtualFile): Module? = getModuleForFile(file, true)

  /** The module whose content root is the nearest one holding [file]. */
  fun getModuleForFile(file: VirtualFile, honorExclusion: Boolean): Module? =
    ModuleManager.getInstance(project).modules.mapNotNull { module ->
      ModuleRootManager.getInstance(module).contentRoots.filter { VfsUtilCore.isAncestor(it, file, false) }
        .maxByOrNull { it.path.length }?.let { module to it.path.length }
    }.maxByOrNull { it.second }?.first

  fun isInContent(file: VirtualFile): Boolean = getModuleForFile(file) != null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectFileIndex = project.getService(ProjectFileIndex::class.java)
  }
}
