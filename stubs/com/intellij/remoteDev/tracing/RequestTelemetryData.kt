// Stand-in for the IDE platform's RequestTelemetryData: only the members the project calls.
package com.intellij.remoteDev.tracing

/** Timing of a client's request: [delta] is the backend clock minus the client's, from the request's timestamp (ns). */
class RequestTelemetryData(clientTimestamp: Long) {
  val delta: Long = System.nanoTime() - clientTimestamp

  /** Now, on the client's clock. */
  fun deltaAdjustedTime(): Long = currentTimeWithAdjustment(delta)
}
