package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdRequestHolder
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.atomic.AtomicLong

/** Sends the frontend's requests to the backend over the session's request model, numbered from 0 in sending order. */
class FrontendAsyncRequestExecutor(private val session: ClientAppSession) {
  private val lastRequestId = AtomicLong(-1)

  /** The number of the last request sent; -1 before the first. */
  val lastQueuedRequest: Long get() = lastRequestId.get()

  fun submitRequest(request: FrontendSimpleRequest) {
    val holder = RdRequestHolder(lastRequestId.incrementAndGet(), request.createModel())
    LOG.debug("Request #${holder.requestId}: ${request.debugDescription()}")
    session.protocol.documentsOperationModel.requestResponseModel.requestsWithTime.fire(RdRequests(listOf(holder), System.nanoTime()))
  }

  companion object {
    private val LOG = Logger.getInstance(FrontendAsyncRequestExecutor::class.java)

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
