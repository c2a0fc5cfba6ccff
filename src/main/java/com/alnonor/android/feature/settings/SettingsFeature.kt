/*
 * Makes the settings screen reachable through the router. Construction injects the router from the
 * companion's shared component. Subscribing to the Completable from init then registers a factory
 * under the settings route path; the factory builds a new fragment and applies init's theme to it.
 */
package com.alnonor.android.feature.settings

import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Routes
import javax.inject.Inject
import androidx.appcompat.app.AppCompatActivity
import unnamed.BaseFeature
import io.reactivex.Completable
import unnamed.ComponentHolder
import com.alnonor.core.services.router.Router
import unnamed.SettingsComponent
import unnamed.SettingsComponentFactory
import unnamed.SettingsFragment
import unnamed.ThemeHelper

class SettingsFeature : BaseFeature() {
    /**
     * Built once on first use of the class and shared by every instance, so
     * ComponentHolder.component must already hold its component by then.
     */
    companion object {
        val appComponent: SettingsComponent = SettingsComponentFactory
            .builder()
            .component(ComponentHolder.component)
    }
    @Inject
    lateinit var router: Router

    override fun init(activity: AppCompatActivity, theme: SbtTheme?) = Completable.fromAction {
        addRoutes(theme)
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.SETTINGS.path) {
            SettingsFragment.Companion.newInstance().also {
                ThemeHelper.applyTheme(it, theme)
            }
        }
    }

    init {
        // Runs at construction, so router is set before any subscription to init's Completable
        // reaches addRoutes.
        appComponent.inject(this)
    }
}
