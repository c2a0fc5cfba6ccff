package com.alnonor.core.services.communication

import com.alnonor.core.services.communication.socket.SocketClient
import io.reactivex.Maybe
import okhttp3.ResponseBody
import retrofit2.Retrofit

interface CommunicationService {

    /** The system's connectivity; each change is also posted to the message broker as a BooleanState. */
    val isConnected: Boolean

    /** GET of the page at [url]; empty when the response has no body. */
    fun GET(url: String): Maybe<ResponseBody>

    /** A Retrofit client for [baseUrl] whose requests carry the headers [config] names (none for null). */
    fun createClient(baseUrl: String, config: ClientConfig? = null): Retrofit

    /** The socket client of [url]: made and connected on the first call, the same one after. */
    fun connect(url: String): SocketClient
}
