package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol

/** The client's protocol: the models shared with it. */
val ClientAppSession.protocol: IProtocol get() = service<ClientProtocol>()

@JvmName("protocolOf")
fun ClientAppSession.getProtocol(): IProtocol = protocol

/** The models shared with the client about this project. */
val ClientProjectSession.protocolModel: IProtocol get() = service<ClientProtocol>()
