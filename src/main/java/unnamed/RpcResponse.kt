/*
 * Closed set of RPC outcomes: connect failure, connection established, or a string response.
 */
package unnamed

sealed class RpcResponse {
    object ConnectError : RpcResponse()
    object Connected : RpcResponse()
    data class Success(val response: String) : RpcResponse()
}
