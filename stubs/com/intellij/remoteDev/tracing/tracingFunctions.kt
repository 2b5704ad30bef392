// Stand-in for the IDE platform's remote-development tracing functions: only the members the project calls.
package com.intellij.remoteDev.tracing

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** Now (ns), on the clock that is [delta] behind this one. */
fun currentTimeWithAdjustment(delta: Long): Long = System.nanoTime() - delta

/** The tracer of remote-development spans (OpenTelemetry's global one: a no-op unless an SDK is set up). */
fun rdctTracer(): Tracer = GlobalOpenTelemetry.getTracer("rdct")

/** The telemetry scope of remote development. */
@JvmField
val RDCT: com.intellij.platform.diagnostic.telemetry.Scope = com.intellij.platform.diagnostic.telemetry.Scope("rdct")
