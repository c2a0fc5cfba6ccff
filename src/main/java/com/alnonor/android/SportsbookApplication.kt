package com.alnonor.android

import android.app.Application
import io.reactivex.Observable
import timber.log.Timber
import unnamed.ActivityVisibilityTracker
import unnamed.BaseFeatureInitializer
import unnamed.ComponentHolder
import unnamed.DaggerAppComponent

/**
 * Builds the app's object graph and starts the application-wide features before any screen.
 */
class SportsbookApplication : Application() {

    /**
     * Started once per process, before the first activity.
     */
    private val applicationFeatures: List<BaseFeatureInitializer> = listOf()

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        ComponentHolder.component = DaggerAppComponent.factory().create(this)
        AlnoNor.initialize(ComponentHolder.component)

        registerActivityLifecycleCallbacks(ActivityVisibilityTracker(ComponentHolder.component.messageBroker()))

        Observable.fromIterable(applicationFeatures)
            .flatMapCompletable { it.init(this) }
            .subscribe({}, { Timber.e(it) })
    }
}
