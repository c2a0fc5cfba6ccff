package com.alnonor.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextClock
import android.widget.TextView
import com.alnonor.android.feature.casino.CasinoFragment
import com.alnonor.android.feature.eventdetails.EventDetailsFragment
import com.alnonor.android.feature.home.HomeScreenFragment
import com.alnonor.android.feature.registration.RegistrationFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.user.entity.UserStatus
import com.alnonor.core.services.webView.WebViewService.WebviewContext
import com.alnonor.stubs.StandInServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BetslipFragment

/**
 * The screens in web views as the user reaches them from the start (betslip, event details,
 * casino, registration), and the regulatory strip, regulation ribbon and session clock over them.
 */
@RunWith(RobolectricTestRunner::class)
class WebFeaturesTest {

    private var server: StandInServer? = null
    private val authentication get() = AlnoNor.Service.authenticationService

    @After
    fun tearDown() {
        if (authentication.getToken() != null) logOut()
        server?.stop()
        RxJavaPlugins.reset()
    }

    /** Logs out, running the main looper, where the app's answers come, meanwhile. */
    private fun logOut() {
        val observer = authentication.logout(LogoutReason.MANUAL).test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun start(edit: (JsonObject) -> Unit = {}): MainActivity {
        server = AppStart.serve {
            it.getAsJsonObject("landing").addProperty("display", "NEVER")
            edit(it)
        }
        return AppStart.launch()
    }

    private fun steps(activity: MainActivity, vararg lines: String) = lines.fold(activity) { shown, line -> AppStart.step(shown, line) }

    /** Logs the demo user in before the sportsbook's first poll of the betslip page's selections. */
    private fun logIn(activity: MainActivity) =
        steps(activity, "tap \"Sign in\"", "wait 1", "type Username demo", "type Password demo-pass-1", "tap \"Log in\"")

    /** The token the site's login gives [user], which its pages hold once the user is signed in. */
    private fun siteToken(user: String): String {
        val connection = URL("http://127.0.0.1:18080/login/auth/v2/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"name":"$user","password":"$user-pass-1"}""".toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.get("token").asString
    }

    private fun web(context: WebviewContext) = shadowOf(AlnoNor.Service.webViewService.getWebView(context))

    private fun tabScreen(activity: MainActivity) = AppStart.screens(activity).filterIsInstance<HomeScreenFragment>().single()
        .childFragmentManager.findFragmentById(R.id.container_home)

    /** The strip enabled with its clock and session timer in [timeZone], and one logo for users logged in. */
    private fun strip(config: JsonObject, timeZone: String) = config.add("regulatoryStrip", JsonParser.parseString(
        """{"isEnabled": true, "sessionTimerConfig": {"showClock": true, "showTimer": true, "timeZone": "$timeZone"},
            "regulatoryLogos": [{"image": "http://127.0.0.1:18080/images/shortcut.png", "userType": "LOGGED_IN", "route": "/responsible-gaming"}]}"""))

    @Test
    fun theBetslipTabLoadsTheBetslipPageWhichATimeZoneChangeReloads() {
        val activity = steps(start(), "tap Betslip")
        assertTrue(tabScreen(activity) is BetslipFragment)
        val betslip = web(WebviewContext.BETSLIP)
        assertEquals("http://127.0.0.1:18080/betslip", betslip.lastLoadedUrl)
        val reloads = betslip.reloadInvocations

        // What the page sends when the user picks another time zone.
        AppStart.step(activity, """js BETSLIP {"a":"legacy.timeZone.update","d":"{\"data\":[{\"currentSelectedTimeZone\":\"+3\"}],\"channel\":\"\",\"subChannel\":[]}"}""")
        assertTrue(betslip.reloadInvocations > reloads)
    }

    @Test
    fun theBetslipPageIsLoggedInWithTheUserAndReloadedOnceLoggedOut() {
        val activity = logIn(start())
        val betslip = web(WebviewContext.BETSLIP)
        assertTrue(betslip.lastEvaluatedJavascript.startsWith("PlatformJWTManager.setPlatformJWT('${authentication.getToken()}');"))

        logOut()
        AppStart.settle(activity)
        assertEquals(unnamed.WebViewScripts.buildLogoutScript(), betslip.lastEvaluatedJavascript)
        // The page reloads once the logout script has run on it.
        val reloads = betslip.reloadInvocations
        betslip.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        AppStart.settle(activity)
        assertEquals(reloads + 1, betslip.reloadInvocations)
    }

    @Test
    fun anEventOfTheSportsbookOpensItsPageBehindTheLoadingScreen() {
        val activity = steps(start(), "tap \"Rovers vs United\"")

        assertTrue(tabScreen(activity) is EventDetailsFragment)
        assertEquals("http://127.0.0.1:18080/event-details/e1", web(WebviewContext.SPORT).lastLoadedUrl)
        // The page has loaded, so the loading screen is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.event_details_loading_screen).visibility)
    }

    @Test
    fun theCasinoTabShowsTheCasinoPageWhoseGamesHideTheBars() {
        val activity = steps(start(), "tap Casino")
        assertTrue(tabScreen(activity) is CasinoFragment)
        assertEquals("http://127.0.0.1:18080/casino", web(WebviewContext.CASINO).lastLoadedUrl)
        val bars = listOf(R.id.navigation_bar, R.id.sbt_bottom_bar).map { activity.findViewById<View>(it) }

        AppStart.step(activity, """js CASINO {"a":"casinoGameOpened"}""")
        assertEquals(listOf(View.GONE, View.GONE), bars.map { it.visibility })
        AppStart.step(activity, """js CASINO {"a":"casinoGameClosed"}""")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars.map { it.visibility })
    }

    @Test
    fun signUpOpensTheRegistrationPageWhoseNewUserIsLoggedIn() {
        val activity = steps(start(), "tap \"Sign up\"")

        assertTrue(AppStart.screens(activity).last() is RegistrationFragment)
        assertEquals("http://127.0.0.1:18080/register", web(WebviewContext.SPORT).lastLoadedUrl)
        // The ribbon has no message for a user logged out.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.registration_regulation_ribbon).visibility)

        // The page registers the user, then asks the app to log in with its token, which each web
        // view is handed in turn (the pages answer each script).
        steps(activity, """js SPORT {"a":"registerAfterSuccessSubmit","d":"100009"}""", """js SPORT {"a":"register"}""")
        assertEquals(unnamed.WebViewScripts.getPlatformJwtScript(), web(WebviewContext.SPORT).lastEvaluatedJavascript)
        val token = siteToken("demo")
        web(WebviewContext.SPORT).lastEvaluatedJavascriptCallback.onReceiveValue("\"$token\"")
        AppStart.settle(activity)
        for (context in listOf(WebviewContext.CASINO, WebviewContext.BETSLIP)) {
            assertEquals(unnamed.WebViewScripts.buildLoginScript(null, token), web(context).lastEvaluatedJavascript)
            web(context).lastEvaluatedJavascriptCallback.onReceiveValue("null")
            AppStart.settle(activity)
        }
        assertEquals(token, authentication.getToken())
    }

    @Test
    fun theStripShowsTheClockInItsTimeZoneAndTheSessionTimerTicks() {
        val activity = logIn(start { strip(it, "Asia/Tokyo") })
        val strip = activity.findViewById<View>(R.id.home_regulatory_strip)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals("Asia/Tokyo", strip.findViewById<TextClock>(R.id.txt_clock).timeZone)

        // A timer ticks while its window shows, which the device reports (Robolectric does not).
        activity.window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        AppStart.step(activity, "wait 3")
        val timer = strip.findViewById<Chronometer>(R.id.chronometer).text.toString()
        assertTrue(timer, Regex("Session 00:00:0[3-9]").matches(timer))

        // Its logo for logged-in users opens its route.
        val logos = strip.findViewById<ViewGroup>(R.id.flex_container)
        logos.getChildAt(logos.childCount - 1).performClick()
        AppStart.settle(activity)
        assertEquals("http://127.0.0.1:18080/responsible-gaming", web(WebviewContext.SPORT).lastLoadedUrl)
    }

    @Test
    fun theRibbonShowsTheRuleOfTheUsersStatusInItsOrder() {
        val activity = start {
            it.add("regulationRibbon", JsonParser.parseString(
                """{"isEnabled": true, "rules": {"NON_VERIFIED_USER": {"messageKey": "ribbon.verify", "route": "/verify"},
                    "SE_PLAYER": {"messageKey": "ribbon.excluded"}, "SE_PLAYER_WITH_DATE": {"messageKey": "home.sessionTimer.logInTime"},
                    "TIME_OUT": {"messageKey": "home.sessionTimer.logInTime"}}}"""))
        }
        val ribbon = activity.findViewById<TextView>(R.id.ribbon)
        logIn(activity)
        val userInfo = AlnoNor.Service.userService.getUserInfo()
        val user = userInfo.value!!
        fun shown(status: unnamed.FullUserInfo): String? {
            userInfo.onNext(status)
            AppStart.settle(activity)
            return ribbon.text.toString().takeIf { ribbon.visibility == View.VISIBLE }
        }

        // A verified user has no rule.
        assertNull(shown(user))
        assertEquals("ribbon.verify", shown(user.copy(verificationStatus = UserStatus.NOT_VERIFIED)))
        AppStart.step(activity, "tap ribbon.verify")
        assertEquals("http://127.0.0.1:18080/verify", web(WebviewContext.SPORT).lastLoadedUrl)
        // Self-exclusion goes before a time-out, which goes before the verification status.
        assertEquals("Session 2027-01-31", shown(user.copy(isSelfExcluded = true, selfExclusionDate = "2027-01-31", isTimeouted = true, timeoutedDate = "2026-12-20")))
        assertEquals("ribbon.excluded", shown(user.copy(isSelfExcluded = true, selfExclusionDate = "")))
        assertEquals("Session 2026-12-20", shown(user.copy(isTimeouted = true, timeoutedDate = "2026-12-20", verificationStatus = UserStatus.NOT_VERIFIED)))
        // A status without a rule clears the ribbon.
        assertNull(shown(user.copy(verificationStatus = UserStatus.EXTERNAL_VERIFICATION_FAILED)))

        shown(user.copy(verificationStatus = UserStatus.NOT_VERIFIED))
        logOut()
        AppStart.settle(activity)
        assertTrue(ribbon.visibility != View.VISIBLE)
    }
}
