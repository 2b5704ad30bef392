// Stand-in for the IDE platform's rd model class RdTelemetryDataHolder: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Carries the sender's tracing context (W3C trace headers). */
interface RdTelemetryDataHolder {
  val telemetry: RdTelemetryData?
}

data class RdTelemetryData(val headers: Map<String, String>)
