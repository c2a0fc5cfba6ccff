/*
 * Sets up the landing screen feature. Construction injects its services from a component shared by
 * every instance. Subscribing to the Completable from init registers the landing route and decides
 * whether the landing screen should launch: never for a logged-in user, otherwise by the
 * configured display frequency. When it launches, a login-finished event navigates back out of the
 * landing overlay. The decision is then stored as the landing launch flag.
 */
package com.alnonor.android.feature.landing

import androidx.appcompat.app.AppCompatActivity
import unnamed.ComponentHolder
import unnamed.DaggerLandingFeatureComponent
import unnamed.LandingFeatureComponent
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.landing.entity.LandingScreenDisplayFrequency
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.impl.domain.Keys
import com.alnonor.core.services.messagebroker.MessageBroker
import unnamed.OnLoginFinishedEvent
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import unnamed.LandingScreenConfig
import unnamed.ThemeHelper
import com.alnonor.core.services.user.UserService
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

internal class LandingFeature : Feature() {

    companion object {
        const val TAG = "LandingFeature"
        /**
         * Built once, when the companion is first used, from ComponentHolder.component, so all
         * LandingFeature instances share this component.
         */
        val injector: LandingFeatureComponent =
            DaggerLandingFeatureComponent
                .factory()
                .create(ComponentHolder.component)

        fun getComponent() = injector
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var configurationService: ConfigurationService

    @Inject
    lateinit var storageService: StorageService

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var messageBroker: MessageBroker

    @Inject
    lateinit var userService: UserService

    /**
     * Injecting during construction sets the lateinit services before any method can read them.
     */
    init {
        injector.inject(this)
    }

    /**
     * A missing stored value counts as a first launch, so with empty storage the ONCE frequency
     * yields true.
     */
    private fun isFirstLaunch(): Boolean {
        return storageService.getData<Boolean>(
            Keys.StorageKeys.KEY_IS_FIRST_LAUNCH.key,
            Boolean::class,
            StorageSecurity.PLAIN
        ) ?: true
    }

    private fun subscribeForLogInFinished() {
        messageBroker
            .register(OnLoginFinishedEvent::class)
            .subscribe {
                // Each login-finished event closes the landing overlay; the subscription is held
                // in disposables.
                router.navigateBack(ReverseNavigationType.OVERLAY(Routes.LANDING.path))
            }.addTo(disposables)
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.LANDING.path) { LandingScreenFragment().apply { ThemeHelper.applyTheme(this, theme) } }
    }

    private fun saveLaunchFlag(value: Boolean) {
        storageService.saveData(
            LandingFeatureKeys.StorageKeys.KEY_LANDING_SCREEN_LAUNCH_FLAG.key,
            value,
            StorageSecurity.PLAIN
        )
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        // Nothing below runs until the returned Completable is subscribed.
        return Completable.fromAction {
            addRoutes(theme)
            val landingConfig =
                configurationService.getOrNull(LandingFeatureKeys.ConfigurationKeys.LANDING_SCREEN_CONFIG.key, LandingScreenConfig::class)
            // A logged-in user never sees the landing screen, whatever the configured frequency.
            val shouldLaunchLandingScreen = if (userService.isLoggedIn()) {
                false
            } else {
                when (landingConfig!!.displayFrequency) {
                    LandingScreenDisplayFrequency.ONCE -> isFirstLaunch()
                    LandingScreenDisplayFrequency.NEVER -> false
                    LandingScreenDisplayFrequency.ALWAYS -> true
                }
            }

            // The login listener is registered only when the landing screen is going to launch.
            if (shouldLaunchLandingScreen) {
                subscribeForLogInFinished()
            }
            // The flag is written for both outcomes, so a false decision is stored as well.
            saveLaunchFlag(shouldLaunchLandingScreen)
        }
    }
}
