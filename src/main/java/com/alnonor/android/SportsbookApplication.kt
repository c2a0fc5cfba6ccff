/*
 * At process start it plants a debug log tree and initialises the core services. It then builds
 * the app object graph from those services into ComponentHolder, registers an activity visibility
 * tracker, and starts each application feature.
 */
package com.alnonor.android

import android.app.Application
import com.alnonor.core.AlnoNor
import io.reactivex.Observable
import timber.log.Timber
import unnamed.ActivityVisibilityTracker
import unnamed.BaseFeatureInitializer
import unnamed.ComponentHolder
import unnamed.DaggerAppComponent
import unnamed.FirebaseFeature
import unnamed.XtremePushFeature

/**
 * Sets up the app's services and object graph and starts the application-wide features before
 * any screen.
 */
open class SportsbookApplication : Application() {

    /**
     * Started once per process, before the first activity.
     */
    private val applicationFeatures: List<BaseFeatureInitializer> by lazy {
        // Built on first read in onCreate, not at construction, since getString needs the base
        // context Android attaches after the constructor.
        listOf(
            FirebaseFeature(),
            XtremePushFeature(getString(R.string.push_app_key), getString(R.string.gcm_defaultSenderId), getString(R.string.push_icon))
        )
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        // Must run before the next statement reads the services from AlnoNor.Service.
        AlnoNor.Service.init(this)
        ComponentHolder.component = with(AlnoNor.Service) {
            DaggerAppComponent.factory().create(
                this@SportsbookApplication, messageBroker, communicationService, authorizationService,
                configurationService, storageService, authenticationService, i18nService, userService,
                webViewService, eventQueueService, locationService, deepLinkService, eventsMonitor
            )
        }

        registerActivityLifecycleCallbacks(ActivityVisibilityTracker(AlnoNor.Service.messageBroker))

        // Each feature's init is subscribed without waiting for the one before it to finish. The
        // first error cancels those still running and is only logged.
        Observable.fromIterable(applicationFeatures)
            .flatMapCompletable { it.init(this) }
            .subscribe({}, { Timber.e(it) })
    }
}
