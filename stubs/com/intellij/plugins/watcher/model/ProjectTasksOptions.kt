// Stand-in for the file-watchers plug-in's project watchers: a list of watchers with their enabled flags.
package com.intellij.plugins.watcher.model

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectTasksOptions {
  private val listeners = CopyOnWriteArrayList<(Boolean, Boolean) -> Unit>()
  private val taskList = CopyOnWriteArrayList<Pair<TaskOptions, Boolean>>()

  /** Each watcher with whether it is enabled. */
  val tasks: List<Pair<TaskOptions, Boolean>> get() = taskList.toList()

  fun setTasks(tasks: List<Pair<TaskOptions, Boolean>>) {
    taskList.clear()
    taskList.addAll(tasks)
    listeners.forEach { it(tasks.isNotEmpty(), false) }
  }

  fun containWatcherWithFileType(fileType: FileType): Boolean = taskList.any { it.first.fileType == fileType }

  fun addTaskConfigurationListener(listener: (Boolean, Boolean) -> Unit) { listeners.add(listener) }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectTasksOptions = project.getService(ProjectTasksOptions::class.java)
  }
}
