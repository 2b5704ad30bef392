package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.IProtocol

/** The frontend's session of the application: the models it shares with the host go over [protocol]. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSession(clientId, ClientType.LOCAL)
