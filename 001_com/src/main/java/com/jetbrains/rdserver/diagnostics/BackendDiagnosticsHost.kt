package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.codeWithMe.model.DiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.codeWithMe.model.diagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import java.io.File

/**
 * A client's log collection on the backend: answers the client's requests for the backend's logs and fingerprints,
 * and asks the client for its own logs.
 */
class BackendDiagnosticsHost(private val session: ClientAppSession) : LifetimedService() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val model: DiagnosticsModel get() = session.protocol.diagnosticsModel

  init {
    serviceLifetime.onTermination { scope.cancel() }
    model.getFingerprints.set { _ -> getFingerprints() }
    model.getBackendLogs.set { _, projectId ->
      RdTask<LogFileData?>().also { task ->
        scope.launch {
          task.setResult(runCatching { getLogsFromBackend(projectId, session) }
                           .fold({ RdTaskResult.Success(it) }, { RdTaskResult.Fault(it) }))
        }
      }
    }
  }

  /** Asks the client to zip its logs and offer them for transfer. */
  suspend fun getLog(): LogFileData? = model.getClientLog.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service<BackendDiagnosticsHost>()
  }
}

/** Receives the zipped logs that the client offered as [request]. */
internal suspend fun zipClientLog(request: LogFileData, clientName: String, session: ClientAppSession): File =
  FileTransmissionService.getInstance(session).receiveFileAsync(FileTransmissionRequest(request.name, request.uuid)).await()
