// Stand-in for the IDE platform's module implementation: a named service container with content roots.
package com.intellij.openapi.module.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.serviceContainer.ComponentManagerImpl

class ModuleImpl(override val name: String, override val project: Project) : ComponentManagerImpl(null), com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge {
  /** The folders this module holds; read by ModuleRootManager. */
  val contentRoots: MutableList<VirtualFile> = ArrayList()
  override fun toString(): String = "Module($name)"
}
