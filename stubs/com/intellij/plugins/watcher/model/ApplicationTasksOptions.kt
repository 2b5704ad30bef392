// Stand-in for the file-watchers plug-in's global watchers.
package com.intellij.plugins.watcher.model

import com.intellij.openapi.application.ApplicationManager

class ApplicationTasksOptions : ProjectTasksOptions() {
  companion object {
    @JvmStatic
    fun getInstance(): ApplicationTasksOptions = ApplicationManager.getApplication().getService(ApplicationTasksOptions::class.java)
  }
}
