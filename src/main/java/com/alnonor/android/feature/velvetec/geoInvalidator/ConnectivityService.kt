/*
 * Follows the device's default network and publishes changes on connectivitySubject. start()
 * registers a default-network callback on API 24 and later, or a CONNECTIVITY_ACTION broadcast
 * receiver on older versions. Both routes feed setUpConnectivityState, which turns the network
 * into a state value and emits CHANGED or LOST. The first state after each start is only recorded,
 * not emitted. stop() unregisters the listener and resets the state, and the started flag makes
 * repeated start or stop calls no-ops.
 */
package com.alnonor.android.feature.velvetec.geoInvalidator

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityService @Inject constructor(private val context: Application) {

    /**
     * Ensures the callback or receiver is registered and unregistered at most once per start/stop
     * cycle.
     */
    private var started: Boolean = false

    val connectivitySubject: PublishSubject<ConnectionStatus> = PublishSubject.create()

    private var networkCallback: NetworkChangeCallback = NetworkChangeCallback()
    private var networkChangeReceiver: NetworkChangeReceiver = NetworkChangeReceiver()

    /**
     * Holds STATE_UNKNOWN, STATE_NONE, TRANSPORT_WIFI or TRANSPORT_CELLULAR in one int space. The
     * negative sentinels cannot collide with the transport constants, which are non-negative.
     */
    private var connectivityState: Int = STATE_UNKNOWN
    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val disposables = CompositeDisposable()

    fun start() {
        if (!started) {
            started = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                context.registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }
    }

    fun stop() {
        if (started) {
            started = false
            // Resetting to unknown makes the first state after the next start() silent again.
            connectivityState = STATE_UNKNOWN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } else {
                context.unregisterReceiver(networkChangeReceiver)
            }
            disposables.clear()
        }
    }

    fun isNetworkConnectionAvailable(): Boolean {
        // Returns false when there is no active network info at all.
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    private fun setUpConnectivityState(network: Network?) {
        // The first known state is only recorded; later changes are emitted
        fun updateConnectivity(connectionStatus: ConnectionStatus, state: Int) {
            if (connectivityState != STATE_UNKNOWN) {
                connectivitySubject.onNext(connectionStatus)
            }
            connectivityState = state
        }
        // A missing network counts as a loss.
        if (network == null)  {
            updateConnectivity(ConnectionStatus.LOST, STATE_NONE)
            return
        }

        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // Example: the state is TRANSPORT_WIFI and a wifi network arrives, so no branch matches
        // and nothing is emitted. A cellular-only network then emits CHANGED and stores
        // TRANSPORT_CELLULAR. A network with both transports counts as wifi, and one with neither
        // matches no branch.
        when {
            networkCapabilities == null -> {
                updateConnectivity(ConnectionStatus.LOST, STATE_NONE)
            }
            networkCapabilities.hasTransport(TRANSPORT_WIFI) && connectivityState != TRANSPORT_WIFI -> {
                updateConnectivity(ConnectionStatus.CHANGED, TRANSPORT_WIFI)
            }
            networkCapabilities.hasTransport(TRANSPORT_CELLULAR) && connectivityState != TRANSPORT_CELLULAR -> {
                updateConnectivity(ConnectionStatus.CHANGED, TRANSPORT_CELLULAR)
            }
        }
    }

    enum class ConnectionStatus {
        CHANGED,
        LOST
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast's intent is ignored; the current active network is read instead.
            val activeNetwork = connectivityManager.activeNetwork
            setUpConnectivityState(activeNetwork)
        }
    }

    inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            setUpConnectivityState(network)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Losses take the same path with the lost network, and null capabilities there produce
            // LOST.
            setUpConnectivityState(network)
        }
    }

    companion object {
        const val TAG = "ConnectivityService"
        const val STATE_NONE = -1
        /**
         * Marks that no state has been recorded since start, which suppresses the next emission.
         */
        const val STATE_UNKNOWN = -2
    }
}
