// Stand-in for the IDE platform's ClientProjectSession: only the members the project calls.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.serviceContainer.ComponentManagerImpl

/** One client's (the local user's or a guest's) session in a project. */
open class ClientProjectSession(
  override val clientId: ClientId,
  val project: Project,
  override val type: ClientType = if (clientId == ClientId.localId) ClientType.LOCAL else ClientType.GUEST,
) : ComponentManagerImpl(project as? ComponentManagerImpl), ClientSession {
  override val isLocal: Boolean get() = clientId == ClientId.localId

  /** The same client's application session (registered with [ClientSessionsManager.addAppSession]; else made at first use). */
  val appSession: ClientAppSession get() = ClientSessionsManager.getAppSession(clientId) ?: ClientSessionsManager.addAppSession(ClientAppSession(clientId, type))

  override val name: String get() = appSession.name

  override fun toString(): String = "ClientProjectSession($name, ${project.name})"
}
