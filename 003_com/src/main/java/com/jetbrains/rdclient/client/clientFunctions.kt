package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** The protocol to the host of a frontend session. */
val ClientAppSession.protocol: IProtocol
  get() = (this as? FrontendAppSession)?.protocol ?: error("$this is not a frontend session")

/** Makes the frontend's application session over [protocol] and registers it, so the frontend's services find it. */
fun createAppSession(clientId: ClientId, protocol: IProtocol): FrontendAppSession =
  ClientSessionsManager.addAppSession(FrontendAppSession(clientId, protocol)) as FrontendAppSession

/** The frontend's session of [this] project: the one of the frontend's application session. */
fun Project.getFrontendProjectSession(): ClientProjectSession =
  ClientSessionsManager.getProjectSession(this, com.jetbrains.thinclient.ThinClientId.fakeProtocolId)
  ?: error("No frontend session for $this: the client is not connected to a host")

/** The protocol to the host of a frontend project session: its application session's. */
val ClientProjectSession.protocolModel: IProtocol
  get() = ClientSessionsManager.getAppSession(clientId)?.protocol ?: error("No frontend application session for $clientId")

/** The frontend's application session, or null while the client is not connected to a host. */
fun getFrontendSessionOrNull(application: com.intellij.openapi.application.Application): ClientAppSession? =
  ClientSessionsManager.getAppSession(com.jetbrains.thinclient.ThinClientId.fakeProtocolId)

/** Makes the frontend's application session of [application] over [protocol]; it is registered with the sessions manager by its caller. */
fun createAppSession(clientId: ClientId, application: com.intellij.openapi.application.Application, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(clientId, protocol)

/** The frontend's session of the default project, for this application session's client. */
fun FrontendAppSession.createDefaultProjectSession(): ClientProjectSession =
  ClientProjectSession(clientId, com.intellij.openapi.project.ProjectManager.getInstance().defaultProject, type)
