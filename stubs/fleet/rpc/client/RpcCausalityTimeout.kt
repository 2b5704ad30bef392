// Stand-in for fleet's RpcCausalityTimeout: only the members the project calls.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
