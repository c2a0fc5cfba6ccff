/*
 * Implements GeoVerifierService over a Retrofit client of GeoVerifierApi, created on first use
 * with the authenticated header. Each method returns the API's Single, subscribed on the io
 * scheduler and observed on the main thread. The request therefore runs off the UI thread, while
 * results and errors reach the caller on it. Nothing here retries or maps errors, so failures pass
 * straight to the subscriber.
 */
package com.alnonor.android.feature.velvetec.geoVerifier

import com.alnonor.android.feature.velvetec.VelveTecFeatureKeys
import com.alnonor.android.feature.velvetec.geoVerifier.api.GeoVerifierApi
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.GeoVerifierService
import unnamed.VelveTecConfiguration

/**
 * Asks the geolocation verifier, on the configuration's velveTecApiUrl, for the licence of a
 * product, the customer's location verdict and the token's invalidation, for the logged-in user.
 */
class GeoVerifierServiceImpl(
    private val communicationService: CommunicationService,
    private val configurationService: ConfigurationService
) : GeoVerifierService {

    /**
     * Lazy, so the configuration is read and the client built at the first request rather than at
     * construction; the URL read at that moment is kept for this instance's lifetime.
     */
    private val api by lazy {
        val config = configurationService.get(VelveTecFeatureKeys.ConfigurationKeys.GEO_COMPLY_CONFIGURATION.key, VelveTecConfiguration::class)
        communicationService.createClient(config.velveTecApiUrl, ClientConfig.AUTHENTICATED_HEADER).create(GeoVerifierApi::class.java)
    }

    override fun getLicense(locationToken: String) = api.getLicense(locationToken)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * expirationToken goes in the geoToken query parameter and geoProductType in productType, for
     * example GeoProductType.SPORT.type.
     */
    override fun checkCustomerLocation(expirationToken: String, geoProductType: String) =
        api.checkCustomerLocation(expirationToken, geoProductType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun invalidateToken() = api.invalidateToken()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
