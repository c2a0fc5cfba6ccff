/*
 * Prepares the multi-state feature and keeps the boot open until location access is available.
 * init runs three steps in order: it initialises the location service with the activity, registers
 * the block and selector screens with the router, and then subscribes to the location-settings
 * monitor. Each error result shows the block screen as an overlay. The first result without an
 * error closes the overlay, stops monitoring and completes, and the shared
 * locationPermissionAcquired flag makes the filter drop every result after it.
 */
package com.alnonor.android.feature.multistate

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerMultiStateComponent
import unnamed.MultiStateComponent
import unnamed.ThemeHelper

class MultiStateFeature : Feature() {

    companion object {
        /**
         * Built once, when the companion is first used, from ComponentHolder.component, so that
         * holder must already be set up by then; both fragments inject from this same instance.
         */
        private val component = DaggerMultiStateComponent.factory()
            .create(ComponentHolder.component)

        fun getComponent(): MultiStateComponent {
            return this.component
        }
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var locationService: LocationService

    private var locationPermissionAcquired = false

    init {
        // Injection runs in the constructor, so router and locationService are set before init is
        // ever called.
        component.inject(this)
    }

    override fun init(
        activity: AppCompatActivity,
        theme: SbtTheme?
    ): Completable {
        return locationService.initService(activity)
            .andThen(addRoutes(theme))
            .andThen(Completable.create { emitter ->
                // Shows the block screen until location permission is granted, then completes
                locationService.getLocationSettingsAvailabilityMonitor()
                    .filter { !locationPermissionAcquired }
                    .subscribe {
                        if (it.errorReason != null) {
                            router.navigateTo(
                                Routes.MULTI_STATE_LOCATION_BLOCK.path,
                                ForwardNavigationType.OVERLAY()
                            )
                        }
                        else {
                            // Set before completing, so any result the monitor sends after this
                            // point is filtered out.
                            locationPermissionAcquired = true
                            locationService.stopLocationSettingsMonitoring()
                            router.navigateBack(ReverseNavigationType.OVERLAY(Routes.MULTI_STATE_LOCATION_BLOCK.path))
                            emitter.onComplete()
                        }
                    }
                    // Ends with the boot, so a boot left waiting hears no later result.
                    .let(emitter::setDisposable)
                // Runs only after the subscription above is in place; the monitoring starts first, so
                // a result given at once can stop it.
                locationService.startLocationSettingsMonitoring()
                locationService.triggerLocationSettingsAvailability()
            })
    }

    private fun addRoutes(theme: SbtTheme?): Completable {
        // fromAction waits for subscription before it registers anything, and andThen subscribes
        // only after initService completes; each factory captures theme and applies it to every
        // new fragment instance.
        return Completable.fromAction {
            router.registerFragment(Routes.MULTI_STATE_LOCATION_BLOCK.path) {
                val fragment = MultiStateLocationBlockFragment.newInstance()
                ThemeHelper.applyTheme(fragment, theme)
                return@registerFragment fragment
            }

            router.registerFragment(Routes.MULTI_STATE_SELECTOR.path) {
                val fragment = MultiStateSelectorFragment.newInstance()
                ThemeHelper.applyTheme(fragment, theme)
                return@registerFragment fragment
            }
        }
    }

}
