// Stand-in for the IDE platform's ClientAppSession: only the members the project calls.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.serviceContainer.ComponentManagerImpl

/** One client's session in the application. */
open class ClientAppSession(
  override val clientId: ClientId,
  override val type: ClientType = if (clientId == ClientId.localId) ClientType.LOCAL else ClientType.GUEST,
  override val name: String = clientId.value,
) : ComponentManagerImpl(ApplicationManager.getApplication()), ClientSession {
  /** This client's sessions in the open projects. */
  val projectSessions: List<ClientProjectSession>
    get() = ProjectManager.getInstance().openProjects.mapNotNull { ClientSessionsManager.getProjectSession(it, clientId) }

  override fun toString(): String = "ClientAppSession($name, $type)"
}
