package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.diagnosticsModel
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** The client's side of log collection for a project. */
class ThinClientDiagnosticsService(private val project: Project) {
  /** The fingerprints of the host's log folder; null while no host is connected. */
  suspend fun getFingerprints(): FingerprintsData? {
    val session = getFrontendAppSessionOrNull() ?: return null
    return session.protocol.diagnosticsModel.getFingerprints.startSuspending(Unit)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ThinClientDiagnosticsService = project.getService(ThinClientDiagnosticsService::class.java)
  }
}
