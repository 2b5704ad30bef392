// Stand-in for fleet's RpcInterceptor: only the members the project calls.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

/** Sees each outgoing call and each result of an RPC client. */
interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}
