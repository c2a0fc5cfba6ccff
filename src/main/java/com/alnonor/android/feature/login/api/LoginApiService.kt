package com.alnonor.android.feature.login.api

import io.reactivex.Single
import retrofit2.http.GET
import unnamed.CaptchaResponse

/** The site's login helpers: a new captcha, kept by the site's session for the next login. */
interface LoginApiService {

    @GET("captcha")
    fun getCaptcha(): Single<CaptchaResponse>
}
