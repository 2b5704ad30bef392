// Stand-in for the IDE platform's ModuleRootEvent: only the members the project calls.
package com.intellij.openapi.roots

import com.intellij.openapi.project.Project

class ModuleRootEvent(val project: Project, val isCausedByFileTypesChange: Boolean = false, private val workspaceModelOnly: Boolean = false) {
  /** Whether only workspace-model entities that are not module roots changed. */
  fun isCausedByWorkspaceModelChangesOnly(): Boolean = workspaceModelOnly
}
