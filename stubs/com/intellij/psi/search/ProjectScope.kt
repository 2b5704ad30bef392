// Stand-in for the IDE platform's ProjectScope: files under the project's content roots.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile

object ProjectScope {
  @JvmStatic
  fun getProjectScope(project: Project): GlobalSearchScope = object : GlobalSearchScope(project) {
    override fun contains(file: VirtualFile): Boolean =
      ProjectRootManager.getInstance(project).contentRoots.any { VfsUtilCore.isAncestor(it, file, false) }
  }

  @JvmStatic
  fun getAllScope(project: Project): GlobalSearchScope = GlobalSearchScope.allScope(project)

  /**
   * Same as the project scope here, unlike the IDE platform's separate content scope.
   */
  @JvmStatic
  fun getContentScope(project: Project): GlobalSearchScope = getProjectScope(project)
}
