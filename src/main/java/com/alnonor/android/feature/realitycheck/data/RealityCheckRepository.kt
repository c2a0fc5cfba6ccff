/*
 * Reads and writes a per-user interval in minutes through an authenticated API client, and keeps
 * the last known value in memory. fetchPreferences returns the cached value when one exists.
 * Otherwise it asks the server, and a negative value or any error falls back to the configured
 * default. setPreferences skips the request when the value is unchanged, unless forcePush is set.
 * onSessionFinished clears the cache, so the next fetch goes back to the server. Network calls run
 * on the io scheduler and deliver on the main thread.
 */
package com.alnonor.android.feature.realitycheck.data

import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.realitycheck.RealityCheckKeys
import com.alnonor.android.feature.realitycheck.data.network.RealityCheckApiService
import com.alnonor.android.feature.realitycheck.entity.RealityCheckConfig
import com.alnonor.android.feature.realitycheck.entity.RealityCheckPreferences
import com.alnonor.android.feature.realitycheck.entity.WageringInfoResponse
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RealityCheckRepository @Inject constructor(
        private val configurationService: ConfigurationService,
        private val communicationService: CommunicationService
) {

    /**
     * -1 means "nothing cached". Any other value is returned by fetchPreferences without a
     * request.
     */
    private var intervalInMinutes: Int = -1

    /**
     * The client is built on first use, so the configuration must already be available when a
     * network method is first called. The endpoint comes from config.intervalUrl.
     */
    private val realityCheckApiService by lazy {

        val config = configurationService.get<RealityCheckConfig>(RealityCheckKeys.ConfigurationKeys.REALITY_CHECK_CONFIG_KEY.key, object : TypeToken<RealityCheckConfig>() {}.type)
        communicationService.createClient(config.intervalUrl, ClientConfig.AUTHENTICATED_HEADER).create(RealityCheckApiService::class.java)
    }

    fun fetchWageringInfo(): Single<WageringInfoResponse> = realityCheckApiService.getWageringInformation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun onSessionFinished() {
        intervalInMinutes = -1
    }

    fun fetchPreferences(): Single<RealityCheckPreferences> =
            if (intervalInMinutes != -1)
                /**
                 * Cache hit: no request is made, and the value is emitted synchronously on the
                 * subscribing thread rather than on the main thread.
                 */
                Single.just(RealityCheckPreferences(intervalInMinutes))
            else realityCheckApiService.getInterval()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { realityCheckDto ->

                        if (realityCheckDto.intervalInMinutes < 0) {
                            // A negative server value is replaced by the configured default. For
                            // example, a server value of -5 with a default of 60 yields 60, which
                            // is then cached.
                            val config = configurationService.get<RealityCheckConfig>(RealityCheckKeys.ConfigurationKeys.REALITY_CHECK_CONFIG_KEY.key, object : TypeToken<RealityCheckConfig>() {}.type)
                            RealityCheckPreferences(config.defaultIntervalInMinutes)
                        } else {
                            realityCheckDto
                        }
                    }
                    .onErrorResumeNext { _: Throwable ->
                        val config = configurationService.get<RealityCheckConfig>(RealityCheckKeys.ConfigurationKeys.REALITY_CHECK_CONFIG_KEY.key, object : TypeToken<RealityCheckConfig>() {}.type)
                        // Because this comes after map, a failure of either the request or the
                        // mapping yields the default instead of an error. Subscribers never see a
                        // failure from this method.
                        Single.just(RealityCheckPreferences(config.defaultIntervalInMinutes))
                    }
                    .doOnSuccess {
                        // Whatever value is emitted, including a fallback default, is cached until
                        // onSessionFinished or a successful setPreferences.
                        intervalInMinutes = it.intervalInMinutes
                    }

    /**
     * Example: with 30 cached, setPreferences(30) completes at once with no request, while
     * setPreferences(30, true) sends the update anyway.
     */
    fun setPreferences(selectedIntervalInMinutes: Int, forcePush: Boolean = false): Completable =
            if (forcePush.not() && intervalInMinutes == selectedIntervalInMinutes)
                Completable.complete()
            else {
                // The cache is updated only after the request succeeds, so a failed or
                // unsubscribed update leaves the previous value in place.
                realityCheckApiService.updateInterval(RealityCheckPreferences(selectedIntervalInMinutes))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { intervalInMinutes = selectedIntervalInMinutes }
                        .ignoreElement()
            }

    /**
     * Example: 15 minutes becomes 900 seconds.
     */
    fun convertMinutesToSeconds(minutes: Long): Long = TimeUnit.MINUTES.toSeconds(minutes)

}
