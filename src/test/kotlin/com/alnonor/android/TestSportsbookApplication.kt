package com.alnonor.android

import com.alnonor.core.services.AndroidKeyStoreStandIn

/**
 * The app's Application under Robolectric, which has no "AndroidKeyStore" provider: the storage
 * service's keys come from the test stand-in.
 */
class TestSportsbookApplication : SportsbookApplication() {

    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }
}
