/*
 * Serves HTTP GET, Retrofit clients and socket clients over one shared OkHttp client, and reports
 * connectivity changes. Every client from createClient is derived from httpClient through
 * newBuilder, so all requests share its in-memory cookie store, and a config only adds one
 * interceptor. A network callback registered at construction posts a BooleanState to the message
 * broker each time an internet network appears or is lost. Socket clients are cached per URL.
 */
package com.alnonor.core.services.impl.communication

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.messagebroker.MessageBroker
import io.reactivex.Maybe
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.alnonor.core.services.communication.socket.SocketClient
import unnamed.BooleanState
import unnamed.RpcClientImpl
import java.io.IOException

/**
 * HTTP through OkHttp and Retrofit. Clients for AUTHENTICATED_HEADER carry [authInterceptor]
 * (AuthInterceptor), those for AJAX_HEADER [ajaxHeaderInterceptor] (AuthHeaderInterceptor).
 */
class CommunicationServiceImpl(
    context: Context,
    private val messageBroker: MessageBroker,
    private val authInterceptor: Interceptor,
    private val ajaxHeaderInterceptor: Interceptor
) : CommunicationService {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Keyed as name|domain|path, for example SID|host|/, so a cookie received again replaces the
     * earlier one; cookies live only in memory.
     */
    private val cookies = mutableMapOf<String, Cookie>()

    /** Keeps the cookies of the session (the ajax service's) for the requests that follow. */
    private val httpClient = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, received: List<Cookie>) = synchronized(cookies) {
            received.forEach { cookies["${it.name()}|${it.domain()}|${it.path()}"] = it }
        }
        // Both callbacks lock on the map because OkHttp may call them from several request
        // threads.
        override fun loadForRequest(url: HttpUrl) = synchronized(cookies) { cookies.values.filter { it.matches(url) } }
    }).build()

    override val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = messageBroker.post(BooleanState(true))
            // When one network is lost another may still be active, so this posts the current
            // connectivity rather than false.
            override fun onLost(network: Network) = messageBroker.post(BooleanState(isConnected))
        })
    }

    override fun GET(url: String): Maybe<ResponseBody> = Maybe.fromCallable {
        val response = httpClient.newCall(Request.Builder().url(url).get().build()).execute()
        // A failed status closes the response to free its connection before throwing, and the
        // Maybe then errors with the IOException.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("GET $url: HTTP ${response.code()}")
        }
        // A null body makes fromCallable complete empty instead of emitting.
        response.body()
    }

    override fun createClient(baseUrl: String, config: ClientConfig?): Retrofit {
        // newBuilder shares the base client's connection pool and cookie jar, so only the
        // interceptor differs per config.
        val client = when (config) {
            ClientConfig.AUTHENTICATED_HEADER -> httpClient.newBuilder().addInterceptor(authInterceptor).build()
            ClientConfig.AJAX_HEADER -> httpClient.newBuilder().addInterceptor(ajaxHeaderInterceptor).build()
            null -> httpClient
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private val socketClients = HashMap<String, SocketClient>()

    /**
     * Locked so two concurrent calls for one URL cannot create two clients.
     */
    override fun connect(url: String): SocketClient = synchronized(socketClients) {
        socketClients.getOrPut(url) { RpcClientImpl(url) }
    }
}
