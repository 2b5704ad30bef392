// Stand-in for the IDE platform's new-project wizard step: creates the project that a generator's page was filled in for.
package com.intellij.ide.util.projectWizard

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.DirectoryProjectGenerator
import java.nio.file.Files
import java.nio.file.Path

object AbstractNewProjectStep {
  /** Creates the folder [location], opens it as a project (with its one module) and has [generator] fill it from [settings]. */
  @JvmStatic
  fun <T> doGenerateProject(location: String, generator: DirectoryProjectGenerator<T>, settings: T): Project {
    val dir = Files.createDirectories(Path.of(location))
    val project = ProjectManager.getInstance().openProject(dir)
    generator.generateProject(project, LocalFileSystem.getInstance().findFileByNioFile(dir)!!, settings, ModuleManager.getInstance(project).modules.single())
    return project
  }
}
