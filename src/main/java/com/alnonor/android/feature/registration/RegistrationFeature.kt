/*
 * Registers the registration screen with the app router when the feature is initialized, and
 * applies an optional theme to the fragment the route creates. The router is injected from a
 * Dagger-style component held in the companion object. That component is built once for the class,
 * with ComponentHolder.component as its parent, and is shared by every instance.
 */
package com.alnonor.android.feature.registration

import com.alnonor.android.feature.base.Feature
import unnamed.ThemeHelper
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import io.reactivex.Completable
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import unnamed.ComponentHolder

class RegistrationFeature : Feature() {

    @Inject
    lateinit var router: Router

    init {
        // The companion component exists before any instance does, so the router is injected
        // before init can be called.
        featureComponent.inject(this)
    }

    /**
     * Nothing is registered until the returned Completable is subscribed.
     */
    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        addRoutes(theme)
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.REGISTER.path) {
            RegistrationFragment.create().apply {
                // The theme may be null and is passed to ThemeHelper as is.
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }

    companion object {
        const val TAG: String = "RegistrationFeature"
        val component
            get() = featureComponent

        private val featureComponent =
            RegistrationComponent.create()
                .parent(ComponentHolder.component)
    }
}
