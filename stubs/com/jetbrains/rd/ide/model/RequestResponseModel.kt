// Stand-in for the IDE platform's rd model class RequestResponseModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** Requests from a client and the backend's answers; [backendBound] once the backend listens. */
class RequestResponseModel {
  val requestsWithTime: Signal<RdRequests> = Signal()
  val responsesWithTime: Signal<RdResponses> = Signal()
  val backendBound: Property<Boolean> = Property(false)
}
