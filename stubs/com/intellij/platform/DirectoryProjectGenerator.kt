// Stand-in for the IDE platform's DirectoryProjectGenerator: a kind of new project that the new-project wizard offers.
package com.intellij.platform

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface DirectoryProjectGenerator<T> {
  fun getName(): String

  /** The settings part of the wizard's page. */
  fun createPeer(): ProjectGeneratorPeer<T>

  /** Fills the new project's folder [baseDir]; [project] is open over it, with [module] as its one module. */
  fun generateProject(project: Project, baseDir: VirtualFile, settings: T, module: Module)

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<DirectoryProjectGenerator<*>>("com.intellij.directoryProjectGenerator")
  }
}
