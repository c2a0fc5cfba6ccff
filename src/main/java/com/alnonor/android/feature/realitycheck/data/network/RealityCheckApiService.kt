/*
 * Retrofit endpoints for the reality check: reading and saving the user's interval, and reading
 * the session's wagering, each as a Single.
 */
package com.alnonor.android.feature.realitycheck.data.network

import com.alnonor.android.feature.realitycheck.entity.RealityCheckPreferences
import com.alnonor.android.feature.realitycheck.entity.WageringInfoResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface RealityCheckApiService {
    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's path.
     */
    @GET("v1/Interval")
    fun getInterval(): Single<RealityCheckPreferences>

    /**
     * Sends the preferences as the request body and reads the reply as preferences.
     */
    @PUT("v1/Interval")
    fun updateInterval(@Body interval: RealityCheckPreferences): Single<RealityCheckPreferences>

    @GET("v1/WageringInformation")
    fun getWageringInformation(): Single<WageringInfoResponse>
}
