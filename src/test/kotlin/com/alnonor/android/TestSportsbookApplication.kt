package com.alnonor.android

import com.alnonor.core.services.AndroidKeyStoreStandIn
import com.loopj.android.http.AsyncHttpClient
import org.greenrobot.eventbus.EventBus
import unnamed.AppComponent
import unnamed.EventProcessor
import unnamed.ComponentHolder
import unnamed.PushManager
import unnamed.PushPrefs

/**
 * The app's Application under Robolectric, which has no "AndroidKeyStore" provider: the storage
 * service's keys come from the test stand-in. Robolectric runs all tests in one process, where
 * the features keep the component they were first built from (as AlnoNor keeps its services), so
 * each test's Application keeps the first app component too. The push SDK's process-wide state
 * (its instance, event bus subscriptions and pending click) would outlive the activities of a
 * test, which are never paused, so each test's Application starts it empty, as a new process;
 * the requests that the earlier one left in flight end with it.
 */
class TestSportsbookApplication : SportsbookApplication() {

    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        val bus = EventBus.getDefault()
        PushManager.instance?.let { sdk -> listOfNotNull(sdk, sdk.inAppManager).filter(bus::isRegistered).forEach(bus::unregister) }
        val client = EventProcessor::class.java.getDeclaredField("client").apply { isAccessible = true }
        (client.get(EventProcessor.getInstance()) as AsyncHttpClient).cancelAllRequests(true)
        PushManager.instance = null
        PushManager.setLocationRequested(false)
        PushPrefs.setInboxIntent(null)
        super.onCreate()
        first?.let { ComponentHolder.component = it } ?: run { first = ComponentHolder.component }
    }

    companion object {
        private var first: AppComponent? = null
    }
}
