package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.framework.impl.RdCall

/** Log collection between the backend and a client: each side can ask the other for its zipped logs. */
class DiagnosticsModel {
  /** Backend -> client: the client zips its logs and offers them for transfer (null: it has none to give). */
  val getClientLog: RdCall<Unit, LogFileData?> = RdCall()

  /** Client -> backend: the backend zips its logs (for the project, if any) and offers them for transfer. */
  val getBackendLogs: RdCall<RdProjectId?, LogFileData?> = RdCall()

  /** Client -> backend: the fingerprints of the backend's log folder. */
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

val IProtocol.diagnosticsModel: DiagnosticsModel get() = getOrCreateExtension(DiagnosticsModel::class) { DiagnosticsModel() }
