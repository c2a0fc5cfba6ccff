package com.alnonor.android.feature.base

import io.reactivex.Completable
import unnamed.BaseContentComponent

/**
 * A feature started before the configuration loads; its content, awaited once the configuration
 * is ready, is what [onConfigurationReady] returns.
 */
abstract class FirstStageFeature : BaseContentComponent() {

    abstract fun onConfigurationReady(): Completable

    override val content: Completable
        get() = onConfigurationReady()
}
