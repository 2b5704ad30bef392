// Stand-in for the IDE platform's GlobalSearchScope: a file filter over a project.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * File filters over a project; allScope here accepts any file whatever, where the platform's
 * covers only project and library files.
 */
abstract class GlobalSearchScope(val project: Project?) {
  abstract operator fun contains(file: VirtualFile): Boolean

  companion object {
    @JvmField
    val EMPTY_SCOPE: GlobalSearchScope = object : GlobalSearchScope(null) {
      override fun contains(file: VirtualFile): Boolean = false
    }

    @JvmStatic
    fun union(scopes: Array<GlobalSearchScope>): GlobalSearchScope = object : GlobalSearchScope(scopes.firstOrNull()?.project) {
      override fun contains(file: VirtualFile): Boolean = scopes.any { file in it }
    }

    @JvmStatic
    fun allScope(project: Project): GlobalSearchScope = object : GlobalSearchScope(project) {
      override fun contains(file: VirtualFile): Boolean = true
    }

    @JvmStatic
    fun projectScope(project: Project): GlobalSearchScope = ProjectScope.getProjectScope(project)

    @JvmStatic
    fun filesScope(project: Project, files: Collection<VirtualFile>): GlobalSearchScope = object : GlobalSearchScope(project) {
      override fun contains(file: VirtualFile): Boolean = file in files
    }
  }
}
