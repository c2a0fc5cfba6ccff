/*
 * Declares the one call that yields the last login response, delivered once as an Rx Single.
 */
package com.alnonor.android.feature.lastlogininformation.repository.remote

import io.reactivex.Single
import unnamed.LastLoginInformationResponse

interface LastLoginInformationRemoteDataSource {

    fun getLastLoginData(): Single<LastLoginInformationResponse>
}
