/*
 * Wires the login feature into the app: it registers the login fragment routes and callback routes
 * with the router, giving each fragment the theme passed to init. Setup runs only when the
 * Completable returned by init is subscribed, and it runs again on each subscription. After
 * registering the routes and the login-event subscription, it initialises the fast-login helper.
 * The returned Completable then completes or fails with the result of onLoginFeatureInit.
 * getLoginError hands out the helper's stored error once.
 */
package com.alnonor.android.feature.login.multiState

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.android.feature.login.auto.FastLoginHelper
import unnamed.BiometricAuthenticator
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import unnamed.TermsConditionsFragment
import com.alnonor.android.uikit.SbtTheme
import unnamed.ThemeHelper.applyTheme
import com.alnonor.android.di.ComponentFactory
import unnamed.ComponentHolder
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.messagebroker.MessageBroker
import unnamed.OnLoginFinishedEvent
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class MultiStateLogInFeature : Feature() {

    companion object {
        /**
         * Built once when the class loads and shared by every instance; it supplies the injected
         * fields below.
         */
        val eventBus = ComponentFactory.create().build(ComponentHolder.component)
        const val TAG = "MultiStateLogInFeature"
    }

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var storageService: StorageService
    @Inject
    lateinit var fastLoginHelper: FastLoginHelper
    @Inject
    lateinit var messageBroker: MessageBroker

    init {
        // Runs inside the constructor, so the lateinit fields are filled before any method can
        // read them.
        eventBus.inject(this)
    }

    private fun addRoutes(activity: AppCompatActivity, theme: SbtTheme?) {
        router.registerFragment(Routes.LOG_IN.path) {
            // The route argument is cast as it is; a non-null argument of any other type throws
            // ClassCastException when the fragment is created.
            MultiStateLogInFragment.newInstance(it as ErrorReason?)
                    .apply { applyTheme(this, theme) }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP.path) {
            TwoStepLoginFragment.newInstance(it as TwoStepFragmentParams?)
                    .apply { applyTheme(this, theme) }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP_CODE_EXPIRED.path) {
            CodeExpiredFragment.newInstance()
                    .apply { applyTheme(this, theme) }
        }
        router.registerFragment(Routes.LOG_IN_TWO_STEP_TOO_MANY_ATTEMPTS.path) {
            TooManyAttemptsFragment.newInstance()
                    .apply { applyTheme(this, theme) }
        }
        router.registerFragment(Routes.LOG_IN_TERMS_CONDITIONS.path) {
            TermsConditionsFragment.newInstance()
                    .apply { applyTheme(this, theme) }
        }
        // Callback routes run code instead of showing a fragment; each call creates a new
        // authenticator bound to the activity given to init.
        router.registerCallback(Routes.LOG_IN_BIOMETRIC.path) {
            val biometricAuthenticator = BiometricAuthenticator(activity)
            biometricAuthenticator.authenticate()
        }
        router.registerCallback(Routes.LOG_IN_FAST.path) {
            fastLoginHelper.handleFastLoginPath()
        }
    }

    private fun subscribeForLoginEvent() {
        // Kept in disposables, so the subscription is disposed along with the feature's other
        // disposables.
        messageBroker.register(OnLoginFinishedEvent::class)
                .subscribe {
                    // Writes true on every finished login; a repeated event just rewrites the same
                    // flag.
                    storageService.saveData(
                            LoginFeatureKeys.StorageKeys.KEY_USER_HAS_EVER_LOGGED_IN.key,
                            true,
                            StorageSecurity.PLAIN
                    )
                }
                .addTo(disposables)
    }

    fun getLoginError(): ErrorReason? {
        // apply returns the value read before the field is cleared, so a stored error is returned
        // once and later calls get null.
        return fastLoginHelper.loginError.apply { fastLoginHelper.loginError = null }
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.create { emitter ->
            addRoutes(activity, theme)
            subscribeForLoginEvent()
            fastLoginHelper.init()
            // Passing the inner subscription to the emitter means disposing the returned
            // Completable also stops onLoginFeatureInit.
            emitter.setDisposable(fastLoginHelper.onLoginFeatureInit()
                    .doOnEvent(CompletionErrorHandler(emitter))
                    .subscribe())
        }
    }
}
