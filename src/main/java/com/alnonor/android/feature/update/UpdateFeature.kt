/*
 * Registers the forced and soft update screens as router routes, then decides at startup whether
 * to show either one by comparing the installed version code with thresholds from the
 * configuration service. Dependencies come from a shared component that injects them in the
 * instance initializer, so they are ready before init runs. A forced update also records a launch
 * flag in plain storage. If both thresholds exceed the installed version, only the forced screen
 * is shown.
 */
package com.alnonor.android.feature.update

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import unnamed.ForceUpdateFragment
import com.alnonor.android.feature.update.view.SoftUpdateFragment
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.UpdateComponent
import unnamed.UpdateComponentBuilder
import unnamed.UpdateConfiguration
import unnamed.ThemeHelper

class UpdateFeature : Feature() {
    companion object {
        const val TAG = "UpdateFeature"

        /**
         * Built once, when the companion object is first used, from the app-wide ComponentHolder
         * component; every UpdateFeature instance is injected from this same component.
         */
        val component: UpdateComponent = UpdateComponentBuilder
                .builder()
                .build(ComponentHolder.component)

        fun get() = component
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var configurationService: ConfigurationService

    @Inject
    lateinit var i18nService: I18nService

    @Inject
    lateinit var storageService: StorageService

    init {
        // Injection has to run here, in construction, because init and the route factories read
        // the injected router, configuration and storage fields, and a lateinit field read before
        // injection throws.
        component.inject(this)
    }


    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        // Routes are registered before any navigateTo call below, so the router can resolve the
        // update paths it is asked to open.
        addRoutes(theme)
        var updateConfiguration = configurationService.getOrNull(UpdateFeatureKeys.ConfigurationKeys.UPDATE_CONFIGURATION.key, UpdateConfiguration::class)
        // A missing configuration entry falls back to a default UpdateConfiguration, so the
        // comparisons below still run.
        if (updateConfiguration == null) {
            updateConfiguration = UpdateConfiguration()
        }
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        // A forced update takes precedence over a soft one
        when {
            // Worked example: with forceVersionCode 10 and softVersionCode 12, installed version
            // 11 skips this branch (10 > 11 is false) and opens the soft screen (12 > 11).
            // Installed version 9 opens only the forced screen.
            updateConfiguration.forceVersionCode > version -> {
                router.navigateTo(
                        Routes.UPDATE_FORCE.path,
                        ForwardNavigationType.OVERLAY()
                )
                // The flag is stored with PLAIN security and written only on the forced-update
                // path.
                saveLaunchFlag()
            }
            updateConfiguration.softVersionCode > version -> router.navigateTo(
                    Routes.UPDATE_SOFT.path,
                    ForwardNavigationType.OVERLAY()
            )
        }
    }

    private fun saveLaunchFlag() {
        storageService.saveData(
                UpdateFeatureKeys.StorageKeys.FORCE_UPDATE_LAUNCH_FLAG.key,
                true,
                StorageSecurity.PLAIN
        )
    }

    private fun addRoutes(theme: SbtTheme?) {
        // Each factory captures the theme passed to init and builds a new fragment with that theme
        // applied every time the route is opened.
        router.registerFragment(Routes.UPDATE_FORCE.path) {
            val fragment = ForceUpdateFragment.newInstance()
            ThemeHelper.applyTheme(fragment, theme)
            fragment
        }
        router.registerFragment(Routes.UPDATE_SOFT.path) {
            val fragment = SoftUpdateFragment.newInstance()
            ThemeHelper.applyTheme(fragment, theme)
            fragment
        }
    }
}
