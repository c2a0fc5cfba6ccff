/*
 * The Retrofit interface has two GET requests and a POST without a body. Each returns a Single
 * that emits the parsed response once or fails.
 */
package com.alnonor.android.feature.velvetec.geoVerifier.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.CustomerLocationResponse
import unnamed.GeoLicenceResponse
import unnamed.InvalidateTokenResponse

/**
 * The geolocation verifier's API, relative to the configuration's velveTecApiUrl.
 */
interface GeoVerifierApi {
    /**
     * productType fills the path segment, so "sport" requests license/sport.
     */
    @GET("license/{productType}")
    fun getLicense(@Path("productType") productType: String): Single<GeoLicenceResponse>

    @GET("customer-location")
    fun checkCustomerLocation(@Query("geoToken") geoToken: String, @Query("productType") productType: String): Single<CustomerLocationResponse>

    @POST("invalidate-token")
    fun invalidateToken(): Single<InvalidateTokenResponse>
}
