// Stand-in for the IDE platform's TelemetryManager: meters of the OpenTelemetry API (no-op unless an SDK is installed globally).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.metrics.Meter

object TelemetryManager {
  @JvmStatic
  fun getMeter(scope: Scope): Meter = GlobalOpenTelemetry.getMeter(generateSequence(scope) { it.parent }.toList().reversed().joinToString(".") { it.name })
}
