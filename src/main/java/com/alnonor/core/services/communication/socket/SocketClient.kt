package com.alnonor.core.services.communication.socket

import io.reactivex.Flowable
import unnamed.RpcResponse

/**
 * A client of an RPC socket.
 */
interface SocketClient {

    /**
     * Sends [action] with [params] and streams its replies and later updates until cancelled; while
     * the socket is closed, it tells when the connection comes up or fails instead.
     */
    fun subscribe(action: String, params: Map<String, Any>): Flowable<RpcResponse>
}
