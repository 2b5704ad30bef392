// Stand-in for fleet's RpcMessage: only the members the project calls.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

/** A message of the RPC protocol; [meta] carries extra data (clocks, ...) beside the payload. */
sealed class RpcMessage {
  data class CallRequest(
    val requestId: String,
    val service: String,
    val method: String,
    val args: JsonElement,
    val meta: Map<String, JsonElement> = emptyMap(),
  ) : RpcMessage()

  data class CallResult(
    val requestId: String,
    val result: JsonElement,
    val meta: Map<String, JsonElement> = emptyMap(),
  ) : RpcMessage()
}
