// Stand-in for the IDE platform's project implementation: a named service container over a base folder.
package com.intellij.openapi.project.impl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.serviceContainer.ComponentManagerImpl
import java.nio.file.Path

class ProjectImpl(val basePathAsPath: Path?, override val name: String = basePathAsPath?.fileName?.toString() ?: "project")
  : ComponentManagerImpl(ApplicationManager.getApplication()), Project {
  override val basePath: String? get() = basePathAsPath?.toString()?.replace('\\', '/')
  override fun toString(): String = "Project(name=$name, basePath=$basePath)"
}
