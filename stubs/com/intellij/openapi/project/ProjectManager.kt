// Stand-in for the IDE platform's ProjectManager: lists the projects opened in this process.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val openProjects: Array<Project> get() = projects.toTypedArray()
  private val projects = CopyOnWriteArrayList<Project>()

  fun addOpenProject(project: Project) { projects.add(project) }
  fun removeOpenProject(project: Project) { projects.remove(project) }
  val defaultProject: Project get() = projects.firstOrNull() ?: error("No project is open")

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
