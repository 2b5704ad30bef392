package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.remoteDev.tracing.RequestTelemetryData
import com.jetbrains.rd.util.lifetime.Lifetime

/** What a request runs with: the client's session, the timing of its batch, and a lifetime that ends with the batch. */
class RequestExecutionContext(val appSession: ClientAppSession, val requestTelemetryData: RequestTelemetryData, val lifetime: Lifetime)
