/*
 * Sets up the last-login feature when the Completable from init runs: it registers a fragment
 * route for the last-login screen and subscribes a LastLoginInformationListener to login-finished
 * events. Dependencies come from a component that the companion builds once, and they are injected
 * in the constructor, so router, toast runner and event queue are set before init can be called.
 * The listener is built from the activity and the toast runner, and the companion keeps it so that
 * a later init can unsubscribe it.
 */
package com.alnonor.android.feature.lastlogininformation

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.lastlogininformation.view.LastLoginInformationFragment
import com.alnonor.android.uikit.SbtTheme
import unnamed.ComponentHolder
import unnamed.LastLoginInformationFeatureComponent
import unnamed.LastLoginInformationFeatureComponentBuilder
import unnamed.OnLoginFinishedEvent
import unnamed.ThemeHelper
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import io.reactivex.Completable
import javax.inject.Inject

class LastLoginInformationFeature : Feature() {

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var lastLoginToastRunner: LastLoginToastRunner
    @Inject
    lateinit var eventQueueService: EventQueueService

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        // Nothing runs until the Completable is subscribed. Each subscription registers the route
        // again and replaces the listener of an earlier activity.
        return Completable.fromAction {
            addRoutes(theme)
            // Unsubscribing first leaves only one listener on OnLoginFinishedEvent, so events no
            // longer reach a listener that holds an earlier activity.
            listener?.let { eventQueueService.remove(OnLoginFinishedEvent::class, it) }
            listener = LastLoginInformationListener(activity, lastLoginToastRunner)
                .also { eventQueueService.subscribe(OnLoginFinishedEvent::class, it) }
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        // The factory ignores its argument and builds a new fragment on each call, with the given
        // theme applied.
        router.registerFragment(Routes.LAST_LOGIN.path) { _ ->
            LastLoginInformationFragment.newInstance().apply { ThemeHelper.applyTheme(this, theme) }
        }
    }

    companion object {
        /** The listener of the activity the app shows in; one for the process. */
        private var listener: LastLoginInformationListener? = null

        val injector: LastLoginInformationFeatureComponent =
                LastLoginInformationFeatureComponentBuilder.builder()
                        .create(ComponentHolder.component)
    }

    /**
     * Runs at construction and fills the lateinit fields; reading them before this line would
     * throw.
     */
    init {
        injector.inject(this)
    }
}
