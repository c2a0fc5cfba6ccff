package unnamed

import io.reactivex.Single

/**
 * Each fetch returns a Single typed to its own response class.
 */
interface GeoVerifierService {
    fun getLicense(locationToken: String): Single<GeoLicenceResponse>
    fun checkCustomerLocation(expirationToken: String, geoProductType: String): Single<CustomerLocationResponse>
    fun invalidateToken(): Single<InvalidateTokenResponse>
}
