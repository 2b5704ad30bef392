package com.intellij.cwm.plugin.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The connection manager of the project's shared session, once the session has one. */
class ConnectionRegistry {
  @Volatile
  var connectionManager: Any? = null

  companion object {
    fun getInstance(project: Project): ConnectionRegistry = project.service()
  }
}
