package com.selradex.vgo.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.selradex.vgo.configuration.VgoProjectSettings

/** A Go module: the folder that holds its go.mod, its path, the Go release it names, and its dependencies. */
abstract class VgoModule(val root: VirtualFile, val importPath: String, val goVersion: String?) {
  abstract val dependencies: List<VgoDependency>

  /** Whether the module's dependencies are taken from its vendor folder. */
  fun hasVendor(project: Project): Boolean =
    VgoProjectSettings.getInstance(project).isVendoringEnabled && root.findChild("vendor")?.isDirectory == true

  override fun toString(): String = "${javaClass.simpleName}($importPath at ${root.path})"
}

/** A module not listed in any go.work file. */
class VgoStandaloneModule(root: VirtualFile, importPath: String, goVersion: String?,
                          override val dependencies: List<VgoDependency> = emptyList()) : VgoModule(root, importPath, goVersion)

/** A go.work: its main modules (the ones it uses) and the dependencies of the whole workspace. */
class VgoWorkspace(val goWork: VirtualFile, val mainModules: List<VgoDependency>, val dependencies: List<VgoDependency>)

/** A module listed in a go.work; its dependencies are the workspace's. */
class VgoWorkspaceModule(root: VirtualFile, importPath: String, goVersion: String?, val workspace: VgoWorkspace) :
  VgoModule(root, importPath, goVersion) {
  override val dependencies: List<VgoDependency> get() = workspace.dependencies
}
