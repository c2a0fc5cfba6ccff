/*
 * Drives the second login step, where the user enters a two-factor code, through observable fields
 * bound to the view. Once the code field holds exactly six characters, the code is sent to the
 * authentication service. On success the screen closes and credentials are saved. A failure reason
 * becomes either a forward navigation or a translated message in errorMessage. Both the login and
 * the resend request share the progress flag, and each subscription is added to the base class's
 * disposables.
 */
package com.alnonor.android.feature.login.secondStep

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_INVALID_CODE
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_UNKNOWN
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService

import javax.inject.Inject

import unnamed.AuthType
import unnamed.addOnPropertyChanged
import unnamed.hasStoredLogin
import unnamed.hasStoredPassword

class TwoStepLogInViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val authenticationService: AuthenticationService,
    private val router: Router,
    private val storageService: StorageService
) : BaseViewModel() {

    // A complete six-digit code triggers the login automatically
    val verificationCode = ObservableField<String>("").apply {
        // The listener runs on every change, but only a value of exactly length 6 submits; a
        // 5-digit entry does nothing, and a 7-character value is also ignored. The old error text
        // is cleared first so it does not stay visible while the new attempt runs.
        addOnPropertyChanged {
            get()?.let { code ->
                if (code.length == 6) {
                    errorMessage.set("")
                    performTwoStepLogin(code)
                }
            }
        }
    }
    val errorMessage = ObservableField<String>("")
    /**
     * Set to true when a request is subscribed and back to false in doFinally, so it resets on
     * success, on failure and on disposal.
     */
    val twoStepLoginIsInProgress = ObservableBoolean(false)
    /**
     * Plain var, not observable; the value written as the stored login in saveCredentials.
     */
    var username = ""
    val prefilledCode = ObservableField<String>("")

    fun getTranslation(key: TranslationKeys): String =
        i18nService.getTranslation(key)

    private fun performTwoStepLogin(code: String) {

        authenticationService
            .authenticate(AuthType.TwoFactor(code))
            .doOnSubscribe { twoStepLoginIsInProgress.set(true) }
            .doFinally { twoStepLoginIsInProgress.set(false) }
            .subscribe {
                // Only SUCCESS and FAILED are handled here; no other result type triggers any
                // action.
                when (it) {
                    is AuthenticationResult.SUCCESS -> {
                        // The screen is closed first, then credentials are written.
                        router.navigateBack(ReverseNavigationType.CLOSE())
                        saveCredentials(it.storablePassword)
                    }
                    is AuthenticationResult.FAILED -> {
                        handleLoginErrors(it.reason)
                    }
                }
            }.also { disposables.add(it) }
    }

    fun resendCode() {
        authenticationService
            .resend2StepCode()
            .doOnSubscribe { twoStepLoginIsInProgress.set(true) }
            .doFinally { twoStepLoginIsInProgress.set(false) }
            .subscribe {
                when (it) {
                    is AuthenticationResult.SUCCESS -> {
                        router.navigateBack(ReverseNavigationType.CLOSE())
                        saveCredentials(it.storablePassword)
                    }
                    is AuthenticationResult.FAILED -> {
                        // A TwoStepAuth failure leaves the user on this screen; any other reason,
                        // or a null reason, moves back with UPWARD.
                        if (it.reason !is ErrorReason.TwoStepAuth)
                            router.navigateBack(ReverseNavigationType.UPWARD())
                    }
                }
            }.also { disposables.add(it) }
    }

    private fun saveCredentials(storablePassword: String?) {
        val username = authenticationService.getStoredUsername()
        // Nothing is saved when the service has no stored username, including an empty one.
        if (username.isNullOrEmpty()) return
        storageService.saveData(
            StorageKeys.USER_LOGIN.key,
            data = this.username,
            storageSecurity = StorageSecurity.ENCRYPTED
        )
        // The storable password is written only when a login or password is already in storage and
        // the service returned a non-null password; otherwise only the login is saved.
        if (storageService.hasStoredLogin() || storageService.hasStoredPassword()) {
            if (storablePassword != null) {
                storageService.saveData(
                    StorageKeys.USER_STORABLE_PASSWORD.key,
                    data = storablePassword,
                    storageSecurity = StorageSecurity.ENCRYPTED
                )
            }
        }
    }

    private fun handleLoginErrors(errorReason: ErrorReason?) {
        // Null and any unlisted reason fall to the generic unknown-error message.
        when (errorReason) {
            is ErrorReason.TcRequired -> router.navigateTo(
                Routes.LOG_IN_TERMS_CONDITIONS.path,
                ForwardNavigationType.FORWARD()
            )
            is ErrorReason.Fatal -> when (errorReason.fatalType) {
                FatalType.CODE_EXPIRED -> router.navigateTo(
                    Routes.LOG_IN_TWO_STEP_CODE_EXPIRED.path,
                    ForwardNavigationType.FORWARD()
                )
                FatalType.TOO_MANY_ATTEMPTS_TRY_LATER -> router.navigateTo(
                    Routes.LOG_IN_TWO_STEP_TOO_MANY_ATTEMPTS.path,
                    ForwardNavigationType.FORWARD()
                )
                // An invalid code stays on this screen with a message, so the user can retype; the
                // listener submits again once six characters are entered.
                FatalType.CODE_NOT_VALID -> errorMessage.set(
                    getTranslation(
                        LOGIN_ERROR_INVALID_CODE
                    )
                )
                else -> {
                    errorMessage.set(getTranslation(LOGIN_ERROR_UNKNOWN))
                }
            }
            else -> {
                errorMessage.set(getTranslation(LOGIN_ERROR_UNKNOWN))
            }
        }
    }
}
