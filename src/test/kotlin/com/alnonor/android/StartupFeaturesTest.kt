package com.alnonor.android

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import com.alnonor.android.feature.casino.CasinoFragment
import com.alnonor.core.AlnoNor
import com.alnonor.stubs.StandInServer
import com.google.firebase.FirebaseApp
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.alnonor.core.services.authentication.entity.LogoutReason
import unnamed.AuthType
import unnamed.BetslipFragment
import unnamed.PushPrefs

/**
 * The application features and the shortcuts from the start: analytics and the boot trace, a push
 * message's notification and its taps, the launcher shortcuts.
 */
@RunWith(RobolectricTestRunner::class)
class StartupFeaturesTest {

    private lateinit var server: StandInServer

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun launch(): MainActivity {
        server = AppStart.serve()
        return AppStart.launch()
    }

    private fun notifications(activity: MainActivity) =
        shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs the app until [done] holds, or fails after 20 seconds. */
    private fun until(activity: MainActivity, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            AppStart.settle(activity)
        }
    }

    /** The screens shown, with those on home's tabs (a deep link opens a tab's route on its tab). */
    private fun screens(activity: MainActivity) = AppStart.screens(activity).flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun pushDevice(activity: MainActivity) = server.pushDevice(PushPrefs.getServerDeviceId(activity))

    @Test
    fun userInfoReachesTheTrackersAndTheBootIsTraced() {
        val activity = launch()
        assertTrue(FirebaseApp.getApps(activity).isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").any { it.msg.startsWith("trace bootstrap: ") })

        AlnoNor.Service.authenticationService.authenticate(AuthType.Credentials("demo", "demo-pass-1")).subscribe()
        // The user info poll's event, as the push tracker sends it to the push server.
        fun hits() = pushDevice(activity)?.getAsJsonArray("hits")?.map { it.asJsonObject }.orEmpty()
        until(activity) { hits().any { it.get("key").asString == "user.balance" } }
        // The user id, as the device's external id.
        until(activity) { pushDevice(activity)?.get("external_id")?.asString == "100001" }
        // The services outlive the test: the session ends here.
        AlnoNor.Service.authenticationService.logout(LogoutReason.MANUAL).subscribe()
        until(activity) { AlnoNor.Service.authenticationService.getToken() == null }
    }

    @Test
    fun pushMessageShowsANotificationWhoseTapOpensItsDeepLink() {
        val activity = launch()

        AppStart.step(activity, """push {"xpush": "1", "id": "101", "title": "Derby tonight", "alert": "Boosted odds", "deeplink": "alnonor://open?url=/casino"}""")
        assertEquals(listOf("Derby tonight"), notifications(activity).map { it.extras.getString("android.title") })
        assertTrue(pushDevice(activity).getAsJsonArray("received").any { it.asString == "101" })

        AppStart.step(activity, "notification Derby tonight")
        assertTrue(screens(activity).any { it is CasinoFragment })
    }

    @Test
    fun carouselMessagesButtonOpensTheButtonsDeepLink() {
        val activity = launch()
        val image = "http://127.0.0.1:18080/images/shortcut.png"
        AppStart.step(activity, """push {"xpush": "1", "id": "102", "title": "Tonight", "alert": "Pick a game", """ +
            """"carouselImages": "[{\"image\": \"$image\", \"deeplink\": \"alnonor://open?url=/sports-book\"}]", """ +
            """"actions": "[{\"id\": \"b1\", \"title\": \"Bet now\", \"deeplink\": \"alnonor://open?url=/betslip\"}]"}""")

        // The notification is shown once its images are downloaded.
        until(activity) { notifications(activity).isNotEmpty() }
        AppStart.step(activity, "notification Bet now")
        assertTrue(screens(activity).any { it is BetslipFragment })
    }

    @Test
    fun onlyTheFirstFourShortcutsAreSetAndOneOpensItsLink() {
        val activity = launch()
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)
        until(activity) { shortcuts.dynamicShortcuts.isNotEmpty() }

        assertEquals(listOf("Sports", "Casino", "Betslip", "My account"), shortcuts.dynamicShortcuts.map { it.shortLabel.toString() })
        // What the launcher does with a shortcut.
        activity.startActivity(shortcuts.dynamicShortcuts[1].intent)
        AppStart.settle(activity)
        assertTrue(screens(activity).any { it is CasinoFragment })
    }
}
