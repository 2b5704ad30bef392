// Stand-in for the IDE platform's rd model class RdCefResponse: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/**
 * The backend's answer to a resource request: status (negative: cancelled), headers, and the body, fetched in chunks
 * through [nextDataChunk] (argument: the most bytes wanted; a shorter chunk is the last).
 */
class RdCefResponse(
  val status: Int,
  val statusText: String,
  val errorCode: Int,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()

  override fun toString(): String = "RdCefResponse(status=$status, mimeType=$mimeType, length=$length)"
}
