/*
 * Watches the device's public IP address, and when it changes or cannot be read, invalidates a geo
 * token and notifies web content and subscribers. start fetches the IP once and stores a non-empty
 * result as the baseline; only then does it begin the 30-second poll, the connectivity listener
 * and the connectivity service, while an empty result or an error invalidates at once. Both the
 * poll and connectivity changes go through checkPublicIp, which compares each fresh IP with the
 * stored one. stop clears currentPublicIP, inProcess and the subscriptions so start can run again.
 */
package com.alnonor.android.feature.velvetec.geoInvalidator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.velvetec.VelveTecFeatureKeys
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import unnamed.FeatureScope
import unnamed.VelveTecConfiguration
import unnamed.VelveTecInvalidateTokenData
import unnamed.GeoVerifierService
import unnamed.InvalidateTokenResponse
import unnamed.PublicIpResponse
import unnamed.UserApiIpService
import unnamed.WebViewScripts

@FeatureScope
class VelveTecInvalidator @Inject constructor(
    private val communicationService: CommunicationService,
    private val configurationService: ConfigurationService,
    private val geoVerifierService: GeoVerifierService,
    private val connectivityService: ConnectivityService,
    private val webViewService: WebViewService
) {

    private var currentPublicIP: String? = null
    /**
     * Guards against overlapping IP requests: set before a request is made and reset when it
     * succeeds or fails.
     */
    private var inProcess = false
    /**
     * Emits true after every invalidation attempt, failed ones included, because it is driven by
     * doOnEvent rather than by success alone.
     */
    val invalidatorSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * Resolved on first use, which is the first getPublicIp call.
     */
    private val velveTecConfig: VelveTecConfiguration by lazy {
        configurationService.get<VelveTecConfiguration>(
            VelveTecFeatureKeys.ConfigurationKeys.GEO_COMPLY_CONFIGURATION.key,
            object : TypeToken<VelveTecConfiguration>() {}.type
        )
    }

    private val userApiIpService: UserApiIpService = communicationService
        .createClient("https://www.vendor.example", ClientConfig.AUTHENTICATED_HEADER)
        .create(UserApiIpService::class.java)

    private fun checkPublicIp() {
        if (!inProcess && connectivityService.isNetworkConnectionAvailable()) {
            inProcess = true
            getPublicIp()
                // allow the next check once this request has finished either way
                .doOnEvent { _, _ -> inProcess = false }
                .subscribe(Consumer<String> { s ->
                    if (currentPublicIP != s)
                        invalidateToken()
                    currentPublicIP = s
                }, Consumer<Throwable> { _ ->
                    invalidateToken()
                })
                .addTo(disposables)
        }
    }

    /**
     * The network call runs on the io scheduler and results arrive on the main thread, so the
     * shared fields are touched there.
     */
    private fun getPublicIp(): Single<String> = userApiIpService.getIp(velveTecConfig.publicIpUrl)
        .map(PublicIpExtractor)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * First invalidates on the server, then posts the event with a true payload to every web view
     * context; a failure in either step reaches TokenErrorLogger.
     */
    private fun invalidateToken() {
        geoVerifierService.invalidateToken()
            .flatMap(object : Function<InvalidateTokenResponse, Single<String>> {
                override fun apply(it: InvalidateTokenResponse): Single<String> {
                    return webViewService.executeScript(
                        WebViewScripts.buildPostMessageScript(
                            JavaScriptCallbacks.Events.ON_VELVETEC_INVALIDATE_TOKEN_EVENT.event,
                            Gson().toJson(VelveTecInvalidateTokenData(true))
                        ),
                        WebViewService.WebviewContext.ALL
                    )
                }
            })
            .doOnEvent { _, _ ->
                invalidatorSubject.onNext(true)
            }
            .subscribe(TokenInvalidatedLogger, TokenErrorLogger)
            .addTo(disposables)
    }

    /**
     * A null status is skipped by the safe call before the when.
     */
    private fun subscribeOnConnectivityStatusEvent() {
        connectivityService.connectivitySubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            Consumer<ConnectivityService.ConnectionStatus> { status ->
                status?.run {
                    when (status) {
                        // Only a new connection (CHANGED) triggers a check; a lost one is ignored.
                        ConnectivityService.ConnectionStatus.CHANGED -> {
                            checkPublicIp()
                        }
                        else -> {}
                    }
                }
            },
            ConnectivityErrorLogger
        ).addTo(disposables)
    }

    private fun subscribeOnPublicIpRequests() {
        // The first tick comes after 30 seconds rather than at once, since start has just fetched
        // the baseline IP.
        Observable.interval(INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> { checkPublicIp() }, IntervalErrorLogger)
            .addTo(disposables)
    }

    /**
     * Must run before the IP can be watched, because the poll and connectivity subscriptions are
     * only created here after a non-empty IP arrives.
     */
    fun start() {
        getPublicIp()
            .subscribe(Consumer<String> { publicIP ->
                if (publicIP.isNotEmpty()) {
                    currentPublicIP = publicIP
                    subscribeOnPublicIpRequests()
                    subscribeOnConnectivityStatusEvent()
                    connectivityService.start()
                } else {
                    invalidateToken()
                }
            }, Consumer<Throwable> { error ->
                Timber.tag(TAG).e(error.toString())
                invalidateToken()
            })
            .addTo(disposables)
    }

    /**
     * inProcess is reset by hand because disposing an in-flight request does not fire its
     * doOnEvent. clear(), unlike dispose(), leaves the composite usable for a later start.
     */
    fun stop() {
        currentPublicIP = null
        inProcess = false
        connectivityService.stop()
        disposables.clear()
    }

    /**
     * A missing ip becomes "", which start treats as a failure and checkPublicIp treats as a
     * changed IP.
     */
    private object PublicIpExtractor : Function<PublicIpResponse, String> {
        override fun apply(it: PublicIpResponse): String = it.ip ?: ""
    }

    private object TokenInvalidatedLogger : Consumer<String> {
        override fun accept(t: String?) {
            Timber.tag(TAG).d("geo token was invalidated")
        }
    }

    private object TokenErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.tag(TAG).e(t)
        }
    }

    private object ConnectivityErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.tag(TAG).e(t)
        }
    }

    private object IntervalErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.tag(TAG).e(t)
        }
    }

    companion object {
        const val TAG = "VelveTecInvalidator"
        /**
         * Seconds between periodic public IP checks.
         */
        const val INTERVAL_SECONDS = 30L
    }

}
