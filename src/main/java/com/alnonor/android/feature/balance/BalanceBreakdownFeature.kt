/*
 * Registers the balance breakdown route so that navigating to it opens a themed dialog fragment. A
 * Dagger component is built once from the shared ComponentHolder component, and the constructor
 * injects the router from it. The Completable from init registers the route only when subscribed,
 * then completes at once.
 */
package com.alnonor.android.feature.balance

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.balance.view.BalanceBreakdownDialogFragment
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.BalanceBreakdownComponent
import unnamed.ComponentHolder
import unnamed.DaggerBalanceBreakdownComponent
import unnamed.ThemeHelper

class BalanceBreakdownFeature : Feature() {
    companion object {
        /**
         * Built on first access to the companion; the dialog fragment also injects from this same
         * instance.
         */
        private val component: BalanceBreakdownComponent = DaggerBalanceBreakdownComponent.factory()
                .create(ComponentHolder.component)

        fun getComponent(): BalanceBreakdownComponent = component
    }

    @Inject lateinit var router: Router

    init {
        BalanceBreakdownFeature.getComponent().inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.create {
            addRoutes(theme)
            it.onComplete()
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        // The bundle is ignored, and each navigation creates a new fragment with the theme
        // captured at init time, passed as given even when null.
        router.registerFragment(Routes.BALANCE_BREAKDOWN.path) { bundle ->
            BalanceBreakdownDialogFragment.newInstance().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }
}
