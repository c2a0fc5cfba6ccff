package com.alnonor.android.feature.sportsbook

import android.os.Looper
import com.alnonor.android.AppStart
import com.alnonor.android.MainActivity
import com.alnonor.android.feature.quickbet.QuickBetDialog
import com.alnonor.android.feature.quickbet.entity.QuickBetState
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.stubs.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sportsbook and the quick bet, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class SportsbookTest {

    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Starts the app and opens [route]. Until the home feature is in the build (issue 10), no tab
     * or deep link reaches it: the router is asked, as they would ask it.
     */
    private fun start(route: String, type: ForwardNavigationType): MainActivity {
        server = AppStart.serve()
        val activity = AppStart.launch()
        AppStart.step(activity, "tap Look around first")
        AlnoNor.Service.router.navigateTo(route, type)
        AppStart.settle(activity)
        return activity
    }

    @Test
    fun theSportsbookShowsTheSportsLeaguesAndEventsWithTheirPrices() {
        val activity = start(Routes.SPORTS_BOOK.path, ForwardNavigationType.FORWARD())

        assertTrue(AppStart.screens(activity).any { it is SportsbookFragment })
        assertTrue(AppStart.texts(activity).containsAll(listOf("Football", "Basketball", "Premier Division", "Rovers vs United", "+110", "+225")))
    }

    @Test
    fun aLaterPriceReachesTheShownEvent() {
        val activity = start(Routes.SPORTS_BOOK.path, ForwardNavigationType.FORWARD())

        AppStart.step(activity, "wait 6")

        val texts = AppStart.texts(activity)
        assertTrue(texts.containsAll(listOf("+140", "+190")))
        assertFalse(texts.contains("+110"))
    }

    @Test
    fun theQuickBetShowsTheStakeAndWhatItReturns() {
        val activity = start(Routes.QUICK_BET.path, ForwardNavigationType.OVERLAY())

        AppStart.step(activity, "tap 25")

        assertTrue(AppStart.screens(activity).any { it is QuickBetDialog })
        // The amounts carry the currency of the last user known, if any.
        val texts = AppStart.texts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("Stake: ") && it.endsWith("25.00") } &&
            texts.any { it.startsWith("To return: ") && it.endsWith("62.50") } && texts.contains("Place bet"))
    }

    @Test
    fun aLoggedOutUserPlacingAQuickBetIsSentToLogIn() {
        val activity = start(Routes.QUICK_BET.path, ForwardNavigationType.OVERLAY())
        val dialog = AppStart.screens(activity).filterIsInstance<QuickBetDialog>().single()

        dialog.binding.btnMain.performClick()
        repeat(20) { if (AppStart.events.none { it.first == Routes.LOG_IN_FAST.path }) shadowOf(Looper.getMainLooper()).runOneTask() }

        assertEquals(Routes.LOG_IN_FAST.path, AppStart.events.last().first)
        assertEquals(QuickBetState.LOGIN_REQUIRED, dialog.viewModel.state.get())
    }
}
