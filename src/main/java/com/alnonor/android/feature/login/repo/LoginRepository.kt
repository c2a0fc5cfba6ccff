package com.alnonor.android.feature.login.repo

import io.reactivex.Single

interface LoginRepository {

    /** A new captcha picture, Base64 encoded. */
    fun getCaptcha(): Single<String>
}
