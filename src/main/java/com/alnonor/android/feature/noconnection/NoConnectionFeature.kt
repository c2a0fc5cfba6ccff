/*
 * A startup feature that holds initialization back until the device is online and shows a
 * no-connection overlay while it is offline. init registers the overlay fragment and feeds a
 * BehaviorSubject, first with the current connection flag and then with broker BooleanState
 * events. Its Completable finishes on the first true value. Every connection value also goes
 * through requestNavigation, which shows the overlay and blocks navigation when offline, and lifts
 * both when back online. Once init has completed, events still drive navigation but no longer feed
 * the subject.
 */
package com.alnonor.android.feature.noconnection

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.FirstStageFeature
import com.alnonor.android.feature.noconnection.view.NoConnectionFragment
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import unnamed.BooleanState
import unnamed.ThemeHelper
import javax.inject.Inject
import timber.log.Timber
import unnamed.ComponentHolder

class NoConnectionFeature : FirstStageFeature() {

    /**
     * This holds the last connection value that requestNavigation saw. It stays null until the
     * first call, so that first call always navigates.
     */
    private var isConnected: Boolean? = null
    private var connectionSubject: BehaviorSubject<Boolean>? = null
    private var isFeatureInitializationCompleted = false

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var messageBroker: MessageBroker

    @Inject
    lateinit var communicationService: CommunicationService

    private fun subscribeForEvents() {
        requestNavigation(communicationService.isConnected)
        // This value is pushed before init subscribes. The BehaviorSubject keeps it and hands it
        // to the subscriber that is added afterwards, so a device that is already online completes
        // init at once.
        connectionSubject?.onNext(communicationService.isConnected)

        messageBroker.register(BooleanState::class)
            .subscribe {
                it?.let {
                    requestNavigation(it.enabled)
                    if (!isFeatureInitializationCompleted) {
                        connectionSubject?.onNext(it.enabled)
                    } else {
                        connectionSubject = null
                    }
                }
            }
            .addTo(disposables)
    }

    override fun onConfigurationReady(): Completable {
        return Completable.fromAction {}
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        connectionSubject = BehaviorSubject.create<Boolean>()
        return Completable
            .create { emitter ->
                addRoutes(theme)
                subscribeForEvents()

                connectionSubject
                    ?.subscribe(
                        {
                            // False values are ignored, so the Completable stays pending for as
                            // long as the device is offline.
                            if (it) {
                                emitter.onComplete()
                                isFeatureInitializationCompleted = true

                                connectionSubject?.onComplete()
                            }
                        },
                        Timber::e
                    )
            }
    }

    private fun requestNavigation(isConnected: Boolean) {
        // Navigation runs only on the first call or when the value changes. For example, true
        // followed by true again issues no second navigateBack, while true followed by false shows
        // the overlay.
        if (this.isConnected == null || this.isConnected != isConnected) {
            if (!isConnected) {
                router.navigateTo(
                    Routes.NO_CONNECTION.path, ForwardNavigationType.OVERLAY()
                )
                router.blockNavigation()
            } else {
                router.releaseNavigationBlock()
                router.navigateBack(
                    ReverseNavigationType.OVERLAY(Routes.NO_CONNECTION.path)
                )
            }
        }
        this.isConnected = isConnected
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.NO_CONNECTION.path) {
            NoConnectionFragment.newInstance().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }

    companion object {
        val component =
            DaggerBuilderFactory.get().build(ComponentHolder.component)

        const val TAG = "NoConnectionFeature"
    }

    /**
     * The router, messageBroker and communicationService are injected from the shared component at
     * construction, before init or subscribeForEvents use them.
     */
    init {
        component.inject(this)
    }
}
