package com.alnonor.android

import com.alnonor.core.services.AndroidKeyStoreStandIn
import unnamed.AppComponent
import unnamed.ComponentHolder

/**
 * The app's Application under Robolectric, which has no "AndroidKeyStore" provider: the storage
 * service's keys come from the test stand-in. Robolectric runs all tests in one process, where
 * the features keep the component they were first built from (as AlnoNor keeps its services), so
 * each test's Application keeps the first app component too.
 */
class TestSportsbookApplication : SportsbookApplication() {

    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
        first?.let { ComponentHolder.component = it } ?: run { first = ComponentHolder.component }
    }

    companion object {
        private var first: AppComponent? = null
    }
}
