/*
 * Prepares the landing card. Init reads the optional landing config and picks new-user or default
 * content. It publishes the content's background image and UI config, and records that the first
 * launch is over. Each button waits out the card's animation on the main thread, then navigates.
 * Login and register open their screen and then close the landing overlay; skip only closes it, at
 * once. Each timer subscription goes into disposables.
 */
package com.alnonor.android.feature.landing

import androidx.databinding.ObservableField
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.landing.entity.LandingUIConfig
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.impl.domain.Keys
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import unnamed.LandingScreenConfig
import unnamed.StorageService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LandingScreenViewModel @Inject constructor(
    configurationService: ConfigurationService,
    private val storageService: StorageService,
    private val router: Router
) : BaseViewModel() {

    /**
     * Null when there is no landing config, no chosen content, or the content has no UI config.
     */
    val uiConfig = ObservableField<LandingUIConfig>()

    /**
     * Set once in init; null in the same cases as uiConfig or when the content has no image.
     */
    var backgroundImage: String? = null
        private set

    init {
        // The config may be absent, so every step below goes through safe calls.
        val landingConfig = configurationService.getOrNull(LandingFeatureKeys.ConfigurationKeys.LANDING_SCREEN_CONFIG.key, LandingScreenConfig::class)
        // A user who never logged in gets the new-user content when the config has one.
        val hasEverLoggedIn = storageService.getData(LandingFeatureKeys.StorageKeys.KEY_USER_HAS_EVER_LOGGED_IN.key, Boolean::class, StorageSecurity.PLAIN) ?: false
        // Example: no stored flag counts as false, so a config with newUserConfig shows it. A
        // stored true, or a missing newUserConfig, falls back to defaultConfig.
        val content = landingConfig?.newUserConfig?.takeIf { !hasEverLoggedIn } ?: landingConfig?.defaultConfig
        backgroundImage = content?.backgroundImage
        uiConfig.set(content?.uiConfig)
        // Shown once: a display setting of ONCE will not show it again.
        storageService.saveData(Keys.StorageKeys.KEY_IS_FIRST_LAUNCH.key, false, StorageSecurity.PLAIN)
    }

    /**
     * Lets the card's animation run for the given milliseconds, then opens the login and closes
     * this screen.
     */
    fun startAnimation(duration: Int) {
        afterAnimation(duration) { openAndClose(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD()) }
    }

    /**
     * Like startAnimation, but it opens registration, and the given title goes with the OUTWARD
     * navigation.
     */
    fun onSecondaryButtonClick(title: String, duration: Int) {
        afterAnimation(duration) { openAndClose(Routes.REGISTER.path, ForwardNavigationType.OUTWARD(title)) }
    }

    private fun openAndClose(route: String, type: ForwardNavigationType) {
        router.navigateTo(route, type)
        // The screen opens under this overlay, which would hide it.
        router.navigateBack(ReverseNavigationType.OVERLAY(Routes.LANDING.path))
    }

    /**
     * Closes the landing overlay at once, with no animation and no other screen opened.
     */
    fun onSkipLoginClick() {
        router.navigateBack(ReverseNavigationType.OVERLAY(Routes.LANDING.path))
    }

    /**
     * The action runs on the main thread after duration milliseconds. There is no error handler,
     * since the timer only completes.
     */
    private fun afterAnimation(duration: Int, action: () -> Unit) {
        Completable.timer(duration.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(action)
            .addTo(disposables)
    }
}
