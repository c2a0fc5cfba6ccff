/*
 * Registers the sportsbook screen with the router under the sports book route path. The router
 * comes from the companion's component at construction, and the Completable from init does the
 * registration only when it is subscribed.
 */
package com.alnonor.android.feature.sportsbook

import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Routes
import javax.inject.Inject
import androidx.appcompat.app.AppCompatActivity
import unnamed.BaseFeature
import io.reactivex.Completable
import unnamed.ComponentHolder
import com.alnonor.core.services.router.Router
import unnamed.SportsbookComponent
import unnamed.SportsbookComponentFactory
import unnamed.ThemeHelper

class SportsbookFeature : BaseFeature() {

    companion object {
        val appComponent: SportsbookComponent = SportsbookComponentFactory
            .builder()
            .component(ComponentHolder.component)
    }

    init {
        appComponent.inject(this)
    }

    @Inject
    lateinit var router: Router

    override fun init(activity: AppCompatActivity, theme: SbtTheme?) =
        Completable.create {
            addRoutes(theme)
            it.onComplete()
        }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.SPORTS_BOOK.path) {
            // Each call of the factory builds a new fragment.
            SportsbookFragment.Companion.newInstance().also {
                ThemeHelper.applyTheme(it, theme)
            }
        }
    }
}
