package com.alnonor.core.services.authentication

import android.content.Context
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import unnamed.AuthType
import io.reactivex.Completable
import io.reactivex.Single

interface AuthenticationService {

    fun initService(context: Context): Completable

    /** The authentication token of the logged-in user; null when logged out or expired. */
    fun getToken(): String?

    fun requestSessionToken(): Single<String>

    fun getSessionToken(): String?

    fun authenticate(param: AuthType): Single<AuthenticationResult>

    fun resend2StepCode(): Single<AuthenticationResult>

    /** The username of the login in progress or of the session; null when logged out. */
    fun getStoredUsername(): String?

    fun logout(logoutReason: LogoutReason): Single<AuthenticationResult>
}
