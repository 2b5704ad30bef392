// Stand-in for the IDE platform's ProjectManager: lists the projects opened in this process.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.messages.Topic
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val openProjects: Array<Project> get() = projects.toTypedArray()
  private val projects = CopyOnWriteArrayList<Project>()

  fun addOpenProject(project: Project) { projects.add(project) }
  fun removeOpenProject(project: Project) { projects.remove(project) }
  val defaultProject: Project get() = projects.firstOrNull() ?: error("No project is open")

  /** What the plug-in descriptors declare for each project (set by the launcher): service interface to implementation, listeners by topic, settings pages. */
  val projectServices = ConcurrentHashMap<String, String>()
  val projectListeners = CopyOnWriteArrayList<Pair<Topic<*>, Class<*>>>()
  val projectConfigurables = CopyOnWriteArrayList<Class<*>>()

  /** The project activities started by [openProject], each running in its project's scope. */
  val startupActivities = CopyOnWriteArrayList<Deferred<Unit>>()

  /**
   * Opens a project over the folder [path] with the declared services and listeners and one module whose content root is the
   * folder, and starts its project activities.
   */
  fun openProject(path: Path): Project {
    val dir = path.toAbsolutePath().normalize()
    val project = ProjectImpl(dir)
    projectServices.forEach(project::registerServiceImplementation)
    @Suppress("UNCHECKED_CAST")
    projectListeners.forEach { (topic, listener) -> project.messageBus.connect(project).subscribe(topic as Topic<Any>, project.instantiate(listener)) }
    ModuleManager.getInstance(project).addModule(ModuleImpl(project.name, project).apply { LocalFileSystem.getInstance().findFileByNioFile(dir)?.let(contentRoots::add) })
    addOpenProject(project)
    for (ep in listOf("com.intellij.postStartupActivity", "com.intellij.backgroundPostStartupActivity")) {
      ExtensionPointName<ProjectActivity>(ep).forEachExtensionSafe { activity ->
        startupActivities.add(project.coroutineScope.async { activity.execute(project) })
      }
    }
    return project
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
