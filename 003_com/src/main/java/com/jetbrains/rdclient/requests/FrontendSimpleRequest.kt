package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdRequest

/** A request the frontend sends to the backend as it is: one model, no answer awaited. */
abstract class FrontendSimpleRequest {
  abstract fun debugDescription(): String

  abstract fun createModel(): RdRequest
}
