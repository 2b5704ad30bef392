// Stand-in for the IDE platform's rd tracing functions: OpenTelemetry context to and from protocol headers.
package com.jetbrains.rd.tracing

import com.jetbrains.rd.ide.model.RdTelemetryData
import com.jetbrains.rd.ide.model.RdTelemetryDataHolder
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapGetter

/** The sender's tracing context, to parent the spans that serve it. */
val RdTelemetryDataHolder.remoteContext: Context
  get() = W3CTraceContextPropagator.getInstance().extract(Context.root(), telemetry?.headers ?: emptyMap(), object : TextMapGetter<Map<String, String>> {
    override fun keys(carrier: Map<String, String>): Iterable<String> = carrier.keys
    override fun get(carrier: Map<String, String>?, key: String): String? = carrier?.get(key)
  })

/** This context as W3C trace headers. */
val Context.telemetryMap: Map<String, String>
  get() = HashMap<String, String>().also { map -> W3CTraceContextPropagator.getInstance().inject(this, map) { m, k, v -> m!![k] = v } }

fun Map<String, String>.toModel(): RdTelemetryData = RdTelemetryData(this)
