package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import java.util.concurrent.CopyOnWriteArrayList

/** The permissions the host grants guests of the project, and who listens to their changes. */
class CwmSharedPermissionManager {
  private val listeners = CopyOnWriteArrayList<SharedPermissionManagerListener>()

  /** Whether guests that join get write access to the files. */
  @Volatile
  var grantFileWriteAccess: Boolean = false
    set(value) {
      field = value
      listeners.forEach { it.permissionsChanged() }
    }

  fun addListener(lifetime: Lifetime, listener: SharedPermissionManagerListener) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  /** The permissions of the client's session; a guest's follow [grantFileWriteAccess]. */
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionManager =
    ClientPermissionManager.getInstance(session).also { if (!session.isLocal) it.fileWriteAccess = grantFileWriteAccess }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as the usage statistics record them. */
fun ClientPermissionManager.toStatisticsData(): Map<String, Any> = mapOf("fileWriteAccess" to hasFileWriteAccess())
