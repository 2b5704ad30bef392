// Stand-in for the IDE platform's rd model class RdResponse: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The backend's answer to one request. */
sealed class RdResponse {
  abstract val requestId: Long
}

data class RdSuccessResponse(val patch: RdPatch?, override val requestId: Long, val telemetry: RdTelemetryData? = null) : RdResponse()

data class RdRetryResponse(val message: String?, val patch: RdPatch?, override val requestId: Long) : RdResponse()

data class RdFailureResponse(val message: String?, override val requestId: Long) : RdResponse()
