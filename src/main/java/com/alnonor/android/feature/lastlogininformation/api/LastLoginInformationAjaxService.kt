package com.alnonor.android.feature.lastlogininformation.api

import io.reactivex.Single
import retrofit2.http.GET
import unnamed.LastLoginInformationResponse

/** The ajax service's record of the user's last logins, in the session of the ajax login. */
interface LastLoginInformationAjaxService {

    @GET("lastLoginData")
    fun getLastLoginData(): Single<LastLoginInformationResponse>
}
