package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine

/** The client's patch engine: the changes sent to it are collected there. */
fun getEngine(session: ClientAppSession): PatchEngine = session.service<RdPatchEngine>()

val ClientAppSession.engine: PatchEngine
  @JvmName("engineOf") get() = getEngine(this)

internal val logger: com.intellij.openapi.diagnostic.Logger = com.intellij.openapi.diagnostic.Logger.getInstance(BackendAsyncRequestExecutor::class.java)

/** A request as the logs name it. */
fun debugString(request: com.jetbrains.rd.ide.model.RdRequestHolder): String = "#${request.requestId} ${request.request.javaClass.simpleName}"
