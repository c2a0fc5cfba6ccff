package com.alnonor.android.feature.velvetec

import android.os.Looper
import com.alnonor.android.AppStart
import com.alnonor.android.MainActivity
import com.alnonor.android.feature.realitycheck.RealityCheckDialog
import com.alnonor.android.feature.velvetec.findingLocation.FindingLocationFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.stubs.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.VelveTecDialog
import java.io.File

/**
 * The compliance jobs from the start: the geolocation check that guards bets and cash-outs from a
 * page (ending at the licence server's refusal), the geo token's invalidation on an IP change, and
 * the reality check.
 */
@RunWith(RobolectricTestRunner::class)
class ComplianceTest {

    private val server: StandInServer = AppStart.serve()

    /** Ends a session left by an earlier test, as its logout does (the features' caches go with it). */
    @Before
    fun logOut() {
        // Logs out only when a token is held; otherwise logout stays null and the loop below is
        // skipped.
        val logout = AlnoNor.Service.authenticationService.takeIf { it.getToken() != null }?.logout(LogoutReason.MANUAL)?.test()
        // Runs the main looper until the logout emits a value or an error. The sleep lets its
        // background work move on between passes.
        while (logout != null && logout.valueCount() + logout.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        logOut()
        // What the logout sends (the push SDK's device update) is answered before the server stops.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun steps(activity: MainActivity, vararg lines: String) = lines.fold(activity) { shown, line -> AppStart.step(shown, line) }

    private fun logIn() = steps(AppStart.launch(), "tap \"Log in\"", "wait 1", "type Username demo", "type Password demo-pass-1", "tap \"Log in\"")

    /**
     * orEmpty gives an empty string when no script has run, so the contains checks then just fail.
     */
    private fun lastScript() = shadowOf(AlnoNor.Service.webViewService.getWebView()).lastEvaluatedJavascript.orEmpty()

    private fun placeBet(activity: MainActivity) =
        AppStart.step(activity, """js SPORT {"a":"sb_place_bet_topic","d":"{\"senderIdType\":\"Sport\"}"}""")

    @Test
    fun aBetOrCashOutFromAPageEndsAtTheLicenceServersRefusal() {
        val activity = placeBet(logIn())

        val screens = AppStart.screens(activity)
        assertTrue(AppStart.describe(activity), screens.any { it is VelveTecDialog })
        assertTrue(AppStart.texts(activity).containsAll(listOf("Location check", "OK")))
        // With the check refused, the reply to the page carries canPlaceOrCashoutBet false and the
        // sender id from the request.
        assertTrue(lastScript().contains(""""sb_geo_sdk_place_bet_topic": {"canPlaceOrCashoutBet":false,"senderId":"Sport"}"""))

        AppStart.step(activity, """js SPORT {"a":"sb_cashout_topic","d":"{\"purchaseId\":\"p1\",\"betId\":\"b1\"}"}""")
        // The cash-out reply echoes the request's purchaseId and betId.
        assertTrue(lastScript().contains(""""sb_geo_sdk_cashout_topic": {"canPlaceOrCashoutBet":false,"purchaseId":"p1","betId":"b1"}"""))
    }

    @Test
    fun aLoggedOutBetIsRefusedWithoutALocationCheck() {
        val activity = placeBet(AppStart.launch())

        // A logged-out bet is refused at once, with no location dialog and no finding-location
        // screen.
        assertTrue(AppStart.screens(activity).none { it is VelveTecDialog || it is FindingLocationFragment })
        assertTrue(lastScript().contains(""""canPlaceOrCashoutBet":false"""))
    }

    @Test
    fun aChangedPublicIpInvalidatesTheGeoTokenAtTheNextCheck() {
        val activity = logIn()
        // A passed check starts the invalidator; the licence server passes none, so the test begins behind it.
        val invalidator = VelveTecFeature().velveTecInvalidator
        invalidator.start()
        AppStart.settle(activity)
        fun publicIp(ip: String) = File(AppStart.data, "geolocation.json").writeText("""{"publicIp": "$ip"}""")
        fun invalidated() = lastScript().contains(""""sb_geo_sdk_set_status_topic": {"shouldGeolocate":true}""")
            .also { AlnoNor.Service.webViewService.getWebView().evaluateJavascript("", null) }

        steps(activity, "wait 30")
        assertFalse(invalidated())

        // The public IP in the geolocation file changes between the two 30-second waits; the
        // second wait must invalidate the token.
        publicIp("198.51.100.7")
        steps(activity, "wait 30")
        assertTrue(invalidated())
        invalidator.stop()
    }

    @Test
    fun theRealityCheckShowsAfterTheUsersIntervalAndWaitsWhileTheAppIsInTheBackground() {
        val activity = logIn()

        // Sixty-one seconds pass while the app is in the background, and no dialog is shown. Two
        // seconds after it returns to the foreground, the dialog is shown.
        steps(activity, "background", "wait 61")
        assertTrue(AppStart.screens(activity).none { it is RealityCheckDialog })

        steps(activity, "foreground", "wait 2")
        assertTrue(AppStart.describe(activity), AppStart.screens(activity).any { it is RealityCheckDialog })
        assertTrue(AppStart.texts(activity).containsAll(listOf("Reality check", "Continue", "Log out")))
    }
}
