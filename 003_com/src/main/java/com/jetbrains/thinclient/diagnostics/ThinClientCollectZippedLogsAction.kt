/*
 * Supplies the thin client's two hooks for the base zipped-logs action: remote collection is
 * offered only while a frontend session exists.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.diagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.future.await
import java.io.File

/** The client's log collection: while a host is connected, the host zips the logs for the project and sends the zip over. */
class ThinClientCollectZippedLogsAction : CollectZippedLogsWithRemoteActionBase() {
  override fun canCollectRemoteLogs(project: Project?): Boolean = getFrontendAppSessionOrNull() != null

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    // Returns null, collecting nothing, when client logs are not wanted or no host is connected.
    val session = getFrontendAppSessionOrNull()?.takeIf { collectClientLogs } ?: return null
    // The request carries no project id when project is null; a null answer means there is no
    // file.
    val logs = session.protocol.diagnosticsModel.getBackendLogs.startSuspending(project?.rdProjectId) ?: return null
    // The download suspends until the transfer's future completes.
    return FileTransmissionService.getInstance(session).receiveFileAsync(FileTransmissionRequest(logs.name, logs.uuid)).await()
  }
}
