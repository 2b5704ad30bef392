package com.jetbrains.rdserver.requests

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.requests.ChangeScope

/** Runs one kind of client request on the backend; the changes it makes for the client go into the scope. */
interface BackendAsyncRequestDelegate {
  val description: String
  fun accepts(request: RdRequest): Boolean
  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdRequest)
}
