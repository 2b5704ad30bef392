package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The frontend's session of the application: the models it shares with the host go over [protocol]. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSession(clientId, ClientType.LOCAL) {
  /** The session's services are the ones the plug-in descriptors declare ([ClientSessionsManager.appSessionServices]): nothing more to register. */
  fun registerComponents() {}

  /** Makes the session's services now, in [scope], so that their first users don't wait for them. */
  fun preloadServices(scope: CoroutineScope) = scope.launch {
    for (name in ClientSessionsManager.appSessionServices) getService(Class.forName(name, true, FrontendAppSession::class.java.classLoader))
  }
}
