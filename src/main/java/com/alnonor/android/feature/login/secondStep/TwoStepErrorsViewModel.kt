package com.alnonor.android.feature.login.secondStep

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import javax.inject.Inject

/**
 * The screens of a failed second step: a new code goes back to the code screen once it is sent,
 * and going back leads to the login form.
 */
class TwoStepErrorsViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val authenticationService: AuthenticationService,
    private val router: Router
) : BaseViewModel() {

    fun getTranslation(key: TranslationKeys): String = i18nService.getTranslation(key)

    fun onPrimaryButtonClick() {
        authenticationService.resend2StepCode()
            .subscribe({ _ -> router.navigateBack(ReverseNavigationType.CHRONOLOGICAL()) }, { _ ->
                // The code could not be sent; the user stays on this screen and may try again.
            })
            .also { disposables.add(it) }
    }

    fun onSecondaryButtonClick() {
        router.navigateBack(ReverseNavigationType.UPWARD())
    }
}
