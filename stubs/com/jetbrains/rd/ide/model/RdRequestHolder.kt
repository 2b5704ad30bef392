// Stand-in for the IDE platform's rd model class RdRequestHolder: only the members the project calls.
package com.jetbrains.rd.ide.model

data class RdRequestHolder(val requestId: Long, val request: RdRequest, override val telemetry: RdTelemetryData? = null) : RdTelemetryDataHolder
