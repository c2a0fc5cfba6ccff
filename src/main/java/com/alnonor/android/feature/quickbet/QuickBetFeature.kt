/*
 * Registers the quick bet dialog as an app feature. The companion holds an enabled flag shared
 * with the view model, plus the Dagger component. Each instance injects its router and message
 * broker while it is being constructed. Its init registers the dialog route and re-enables quick
 * bet whenever a LoggedOutEvent arrives.
 */
package com.alnonor.android.feature.quickbet

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import unnamed.LoggedOutEvent
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerQuickBetComponent
import unnamed.ThemeHelper

class QuickBetFeature : Feature() {
    companion object {
        /**
         * Cleared by the view model when betting is refused, and set to true again on every
         * logout.
         */
        var enabled = true

        /**
         * Built once with the companion; the injection in the instance init depends on it.
         */
        val component = DaggerQuickBetComponent.factory()
                .create(ComponentHolder.component)
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var messageBroker: MessageBroker

    init {
        component.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        // Because of fromAction, no route is registered and no logout listener is started until
        // the Completable is subscribed.
        return Completable.fromAction {
            addRoutes(theme)

            messageBroker.register(LoggedOutEvent::class).subscribe {
                enabled = true
            }.addTo(disposables)
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        // Every navigation to this route builds a new QuickBetDialog and applies the theme, which
        // may be null.
        router.registerFragment(Routes.QUICK_BET.path) {
            QuickBetDialog().apply { ThemeHelper.applyTheme(this, theme) }
        }
    }
}
