package com.alnonor.core.services.impl.authentication.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The ajax service's session: login with the authentication token answers the user info array
 * (or an error object), and opens the session the user polls of UserAjaxService run in.
 */
interface AjaxApiService {

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("token") token: String): Single<Any>

    @FormUrlEncoded
    @POST("acceptTermsAndConditions")
    fun acceptTermsAndConditions(@Field("tcToken") tcToken: String): Single<Any>

    @POST("logout")
    fun logout(): Single<ResponseBody>
}
