package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmission
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionHandler
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rdserver.core.protocol

/** A client's file transfers on the backend, over the file transmission model it shares with the client. */
class BackendFileTransmissionService(session: ClientAppSession) : FileTransmissionService(),
  FileTransmission by FileTransmissionHandler(session.protocol.lifetime, session.protocol.fileTransmissionModel)
