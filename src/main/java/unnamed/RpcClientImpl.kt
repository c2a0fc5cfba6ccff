/*
 * Exchanges requests and responses over one WebSocket, connecting asynchronously when constructed
 * and reconnecting after errors or disconnects. Each subscribe call sends a request with a fresh
 * id, then filters incoming text messages, shared through messageProcessor, down to responses
 * carrying that id. Connection state reaches callers through connectableProcessor: Connected on
 * open, ConnectError after a failed connect. Connect errors flow through connectionErrorProcessor
 * and are retried after a two-second delay on the Android main thread, while a disconnect
 * recreates the socket at once. Cancelling a subscription sends an Unsubscribe request with the
 * same id.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.alnonor.core.services.communication.socket.SocketClient
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class RpcClientImpl(url: String) : SocketClient {

    /**
     * Counter behind generateId; it is only incremented, so ids stay distinct until Int wraps past
     * Int.MAX_VALUE.
     */
    private var id = 0
    /**
     * Reassigned on each connect because a completed processor cannot emit again; as a behavior
     * processor it replays the latest message to each new subscriber.
     */
    private var messageProcessor = BehaviorProcessor.create<String>()
    /**
     * Publish processor, so only subscribers present at emission time see Connected or
     * ConnectError.
     */
    private var connectableProcessor = PublishProcessor.create<RpcResponse>()
    private val gson: Gson = GsonBuilder().setLenient().setPrettyPrinting().create()
    private val connectionErrorProcessor = BehaviorProcessor.create<WebSocket>()
    private var webSocket: WebSocket? = null

    init {
        val factory = WebSocketFactory()
        webSocket = factory.createSocket(url, CONNECT_TIMEOUT_MS).addListener(object : WebSocketAdapter() {
            override fun onConnected(websocket: WebSocket?, headers: Map<String, List<String>>?) {
                Timber.tag(TAG).d("onConnected webSocket is open ${websocket?.isOpen}")
                // Replaces the processor completed by an earlier disconnect or connect error, so
                // later requests read a live message stream.
                messageProcessor = BehaviorProcessor.create()
                connectableProcessor.onNext(RpcResponse.Connected)
            }

            override fun onConnectError(websocket: WebSocket, exception: WebSocketException?) {
                super.onConnectError(websocket, exception)
                connectionErrorProcessor.onNext(websocket)
            }

            override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
                super.onError(websocket, cause)
                Timber.tag(TAG).d("onError WebSocket $webSocket  cause $cause")
            }

            override fun onTextMessage(websocket: WebSocket?, text: String?) {
                // Parsing serves only the pretty-printed log, yet malformed or non-object text
                // throws here before it is forwarded.
                val je = JsonParser().parse(text).asJsonObject
                Timber.tag(TAG).d("onTextMessage ${gson.toJson(je)}")
                text?.let { messageProcessor.onNext(it) }
            }

            override fun onDisconnected(
                websocket: WebSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer)
                Timber.tag(TAG).d("onDisconnected closed By Server $closedByServer")
                // Reconnects immediately; the field becomes the recreated socket, or null if the
                // callback's socket was null.
                webSocket = recreateSocket(websocket)
                // Completing the stream ends every in-flight subscribe chain reading it, since
                // each request emits once and its inner stream is this processor.
                messageProcessor.onComplete()
            }
        }).connectAsynchronously()
        subscribeReconnectionErrorAndTryReconnect()
    }


    @SuppressLint("CheckResult")
    private fun subscribeReconnectionErrorAndTryReconnect() {
        // Each failed connect is retried two seconds after the error, with the retry running on
        // the main thread.
        connectionErrorProcessor
            .delay(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                Timber.tag(TAG).d("onConnectError")
                webSocket = recreateSocket(it)
                // Callers learn of the failure only after the new connect attempt has started.
                connectableProcessor.onNext(RpcResponse.ConnectError)
                messageProcessor.onComplete()

            }, ErrorLogger)
    }

    override fun subscribe(action: String, params: Map<String, Any>): Flowable<RpcResponse> {
        Timber.tag(TAG).d("subscribe webSocket?.isOpen ${webSocket?.isOpen}")

        // A closed socket returns the connection-state stream instead of sending anything; a null
        // socket compares unequal to false and falls through.
        if (webSocket?.isOpen == false) return connectableProcessor

        // The id is drawn once per call, so resubscribing to the returned Flowable resends the
        // same id.
        val id = generateId()
        // Nothing is sent until subscription, because fromCallable builds the request lazily.
        val subscribe = Flowable.fromCallable(RequestCallable(id, action, params))
            .doOnNext { request ->
                webSocket?.sendText(gson.toJson(request))
                Timber.tag(TAG).d("request  ${gson.toJson(request)}")
            }
            .flatMap {
                messageProcessor
                    .map { parseResponse(it) ?: Response<Any>() }
                    .filter { response -> response.id == id }
                    .map<RpcResponse> { response -> RpcResponse.Success(gson.toJson(response.result)) }
            }
            .doOnCancel {
                // Runs on cancel only; completion caused by a disconnect sends no Unsubscribe.
                val unsubscribeRequest = RpcRequest(id, UNSUBSCRIBE, HashMap<String, Any>())
                webSocket?.sendText(gson.toJson(unsubscribeRequest))
            }
        return subscribe
    }

    private fun parseResponse(message: String) =
        try {
            // The TypeToken subclass keeps the generic Response<Any> type past erasure so Gson can
            // build it.
            gson.fromJson<Response<Any>>(message, ResponseTypeToken().type)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            null
        }

    /**
     * Pre-increment means the first call returns "1", then "2", and "0" is never used.
     */
    private fun generateId() = (++id).toString()

    /**
     * Returns the new socket once its asynchronous connect has started, or null when given null.
     */
    private fun recreateSocket(websocket: WebSocket?) = websocket?.recreate(CONNECT_TIMEOUT_MS)?.connectAsynchronously()

    companion object {
        private const val TAG = "RpcClientImpl"
        private const val UNSUBSCRIBE = "Unsubscribe"
        private const val CONNECT_TIMEOUT_MS = 5000
        private const val RECONNECT_DELAY_SECONDS = 2L
    }

    class ResponseTypeToken : TypeToken<Response<Any>>()

    class RequestCallable(
        private val id: String,
        private val action: String,
        private val params: Map<String, Any>
    ) : Callable<RpcRequest> {
        override fun call(): RpcRequest {
            return RpcRequest(id, action, params)
        }
    }

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }
}
