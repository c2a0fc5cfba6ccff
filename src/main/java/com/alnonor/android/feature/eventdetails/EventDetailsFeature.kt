/*
 * Registers the event details screen with the router, building each fragment from an optional
 * EventInfo argument and applying the theme passed to init. Its companion component is also the
 * one EventDetailsFragment uses to inject itself.
 */
package com.alnonor.android.feature.eventdetails

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.EventInfo
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerEventDetailsFeatureComponent
import unnamed.EventDetailsFeatureComponent
import unnamed.ThemeHelper

class EventDetailsFeature : Feature() {

    @Inject
    lateinit var router: Router

    companion object {
        const val TAG = "EventDetailsFeature"

        /**
         * This shared injector is used by EventDetailsFragment.inject too, so
         * ComponentHolder.component must be usable before either class first touches it.
         */
        val injector: EventDetailsFeatureComponent = DaggerEventDetailsFeatureComponent.factory()
                .create(ComponentHolder.component)
    }

    init {
        injector.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.fromAction {
            addRoutes(theme)
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.EVENT_DETAILS.path) {
            // An argument that is not an EventInfo, including null, gives a fragment with no event
            // info.
            EventDetailsFragment.newInstance(it as? EventInfo).apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }

}
