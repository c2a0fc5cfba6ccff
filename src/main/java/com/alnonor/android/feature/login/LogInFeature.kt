/*
 * Sets up the login feature: building an instance injects its dependencies, and init then
 * registers the login routes and starts the fast-login helper. Init returns a completable that
 * registers fragment and callback routes, calls fastLoginHelper.init, and then finishes when the
 * helper's onLoginFeatureInit does. Each fragment route applies the theme passed to init to the
 * fragment it builds. The helper also holds a pending login error, which getLoginError hands out
 * once.
 */
package com.alnonor.android.feature.login

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.login.auto.FastLoginHelper
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Routes
import unnamed.BaseFeature
import unnamed.BiometricAuthenticator
import io.reactivex.Completable
import unnamed.ComponentHolder
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import javax.inject.Inject
import unnamed.LoginComponent
import unnamed.LoginInjector
import com.alnonor.core.services.router.Router
import unnamed.StorageService
import unnamed.TermsConditionsFragment
import unnamed.ThemeHelper

class LogInFeature : BaseFeature() {

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var storageService: StorageService
    @Inject
    lateinit var fastLoginHelper: FastLoginHelper

    companion object {
        const val TAG = "LogInFeature"

        /**
         * Built once in the companion from ComponentHolder.component and shared by every
         * LogInFeature instance.
         */
        val injector: LoginInjector = LoginComponent.builder()
            .create(ComponentHolder.component)

    }

    init {
        // Injection runs at construction, so the lateinit fields are set before init or
        // getLoginError can use them.
        injector.inject(this)
    }


    // Returns the pending login error and clears it
    fun getLoginError(): ErrorReason? {
        // also returns the value read before clearing it, so a second call returns null until the
        // helper sets a new error.
        return fastLoginHelper.loginError.also {
            fastLoginHelper.loginError = null
        }
    }

    /**
     * The create block runs again on each subscription, which registers the routes again each
     * time.
     */
    override fun init(activity: AppCompatActivity, theme: SbtTheme?) = Completable.create { emitter ->
        addRoutes(activity, theme)
        fastLoginHelper.init()
        // For a completable, doOnEvent passes null on success and the throwable on failure, so the
        // consumer ends this emitter the same way.
        fastLoginHelper.onLoginFeatureInit().doOnEvent(EmitterErrorConsumer(emitter)).subscribe()
    }

    private fun addRoutes(activity: AppCompatActivity, theme: SbtTheme?) {
        router.registerFragment(Routes.LOG_IN.path) {
            // A null argument is allowed, but any other non-ErrorReason argument fails the cast
            // with ClassCastException.
            LogInPasswordFragment.newInstance(it as ErrorReason?).apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP.path) {
            TwoStepLoginFragment.newInstance(it as TwoStepFragmentParams?).apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP_CODE_EXPIRED.path) {
            CodeExpiredFragment.newInstance().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP_TOO_MANY_ATTEMPTS.path) {
            TooManyAttemptsFragment.newInstance().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
        router.registerFragment(Routes.LOG_IN_TERMS_CONDITIONS.path) {
            TermsConditionsFragment.newInstance().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
        // These are callback routes, not fragments; the biometric callback holds the activity
        // given to init.
        router.registerCallback(Routes.LOG_IN_BIOMETRIC.path) {
            BiometricAuthenticator(activity).authenticate()
        }
        router.registerCallback(Routes.LOG_IN_FAST.path) {
            fastLoginHelper.handleFastLoginPath()
        }
    }

}
