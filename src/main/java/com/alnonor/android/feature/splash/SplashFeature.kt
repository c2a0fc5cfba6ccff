/*
 * Registers the splash screen with the router. The init block injects router from the companion's
 * component, and the Completable from init defers registration under the splash route path until
 * it is subscribed.
 */
package com.alnonor.android.feature.splash

import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Routes
import javax.inject.Inject
import androidx.appcompat.app.AppCompatActivity
import unnamed.BaseFeature
import io.reactivex.Completable
import unnamed.ComponentHolder
import com.alnonor.core.services.router.Router
import unnamed.SplashComponent
import unnamed.SplashComponentFactory
import unnamed.SplashFragment
import unnamed.ThemeHelper

class SplashFeature : BaseFeature() {

    companion object {
        const val TAG = "SplashFeature"

        val appComponent: SplashComponent = SplashComponentFactory
            .builder()
            .component(ComponentHolder.component)

        /**
         * Gives callers the same component instance that injects every SplashFeature.
         */
        fun get() = appComponent
    }

    init {
        appComponent.inject(this)
    }

    @Inject
    lateinit var router: Router

    /**
     * fromAction runs addRoutes on each subscription and then completes, or fails with whatever
     * addRoutes throws.
     */
    override fun init(activity: AppCompatActivity, theme: SbtTheme?) = Completable.fromAction {
        addRoutes(theme)
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.SPLASH.path) {
            SplashFragment.Companion.newInstance().also {
                // Each built fragment gets the theme passed to init, which may be null.
                ThemeHelper.applyTheme(it, theme)
            }
        }
    }
}
