/*
 * Drives the app from launch through its home shell and checks the route, the tab shown in
 * HomeScreenFragment's container_home, the list of screens and the shared web view's last URL.
 * Each test launches through AppStart, acts through AppStart.step lines ("tap X", "back", "intent
 * URI", "js ..."), then reads state back through the private helpers. Before each test the server
 * starts with the landing section's display set to NEVER, which the stack assertions rely on to
 * find home alone. After each test the server is stopped and RxJava's plugin hooks are reset.
 */
package com.alnonor.android

import android.content.Intent
import android.net.Uri
import android.view.View
import com.alnonor.android.feature.casino.CasinoFragment
import com.alnonor.android.feature.eventdetails.EventDetailsFragment
import com.alnonor.android.feature.home.HomeScreenFragment
import com.alnonor.android.feature.sportsbook.SportsbookFragment
import com.alnonor.android.feature.webview.internalwebview.WebViewFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.router.Routes
import com.alnonor.stubs.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BetslipFragment

/**
 * The home shell as the launcher activity reaches it: its tabs, a stack for each, and the deep
 * links that open routes on them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var server: StandInServer
    /**
     * Assigned by each test's launch. tabScreen reads it, so a lateinit access before launch would
     * throw.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        server = AppStart.serve {
            // The block gets the config data as a JSON object; with landing.display set to NEVER,
            // no landing screen is put over home.
            it.getAsJsonObject("landing").addProperty("display", "NEVER")
        }
    }

    @After
    fun stopServer() {
        server.stop()
        // Clears any RxJava hooks set during the test, so they do not carry into the next one.
        RxJavaPlugins.reset()
    }

    /**
     * The URL most recently loaded into the web view service's WebView, read from Robolectric's
     * shadow; a page opened from any tab or over home shows up here.
     */
    private fun page() = shadowOf(AlnoNor.Service.webViewService.getWebView()).lastLoadedUrl

    /**
     * single() throws unless exactly one HomeScreenFragment is listed; the result is whatever its
     * child fragment manager holds in container_home, or null if nothing is there.
     */
    private fun tabScreen() = AppStart.screens(activity).filterIsInstance<HomeScreenFragment>().single()
        .childFragmentManager.findFragmentById(R.id.container_home)

    @Test
    fun bootEndsOnHomeWithItsTabsEachOnItsRoute() {
        activity = AppStart.launch()

        assertEquals(Routes.HOME.path, AlnoNor.Service.router.getCurrentRoute())
        val texts = AppStart.texts(activity)
        assertEquals(listOf("Sign in", "Sign up"), texts.take(2))
        assertEquals(listOf("Sports", "Casino", "Betslip"), texts.takeLast(3))
        // Sports is the tab that boot leaves selected.
        assertTrue(tabScreen() is SportsbookFragment)

        AppStart.step(activity, "tap Casino")
        assertTrue(tabScreen() is CasinoFragment)
    }

    @Test
    fun eachTabKeepsItsOwnBackStack() {
        activity = AppStart.launch()
        AppStart.step(activity, "tap Casino")
        AppStart.step(activity, "tap Menu")
        AppStart.step(activity, "tap Promotions")
        assertEquals("http://127.0.0.1:18080/promotions", page())

        AppStart.step(activity, "tap Sports")
        assertTrue(tabScreen() is SportsbookFragment)
        AppStart.step(activity, "tap Casino")
        // Coming back to Casino restores the top of that tab's own stack, the web view, rather
        // than the tab's root screen.
        assertTrue(tabScreen() is WebViewFragment)
        assertEquals("http://127.0.0.1:18080/promotions", page())

        // Back pops only the Casino stack. The page was pushed inside home, as the list holding
        // just HomeScreenFragment shows.
        AppStart.step(activity, "back")
        assertTrue(tabScreen() is CasinoFragment)
        assertEquals(listOf(HomeScreenFragment::class.java), AppStart.screens(activity).map { it.javaClass })
    }

    @Test
    fun aDeepLinkTheAppIsOpenedWithIsFollowedOnceTheBootIsDone() {
        // The url query parameter names the route; the link is handed to the activity at launch
        // and followed after boot reaches home.
        activity = AppStart.launch(intent = Intent(Intent.ACTION_VIEW, Uri.parse("alnonor://open?url=/betslip")))

        // /betslip is a bottom bar route, so it becomes the tab's screen inside home instead of a
        // screen over it.
        assertTrue(tabScreen() is BetslipFragment)
        assertEquals(listOf(HomeScreenFragment::class.java), AppStart.screens(activity).map { it.javaClass })
    }

    @Test
    fun aDeepLinkOpensABottomBarRouteOnItsTabAndAnyOtherOverHome() {
        activity = AppStart.launch()
        // A link sent to the running activity, not at launch.
        AppStart.step(activity, "intent alnonor://open?url=/casino")
        assertTrue(tabScreen() is CasinoFragment)
        assertEquals(listOf(HomeScreenFragment::class.java), AppStart.screens(activity).map { it.javaClass })

        AppStart.step(activity, "intent alnonor://open?url=/help")
        // /help is no tab: it opens as a web page, and the web view becomes the only listed
        // screen.
        assertEquals("http://127.0.0.1:18080/help", page())
        assertEquals(listOf(WebViewFragment::class.java), AppStart.screens(activity).map { it.javaClass })

        // A link names no event, so the event's screen opens without one.
        AppStart.step(activity, "intent alnonor://open?url=/event-details")
        assertEquals(listOf(EventDetailsFragment::class.java), AppStart.screens(activity).map { it.javaClass })
    }

    @Test
    fun aCasinoGameOpenedOnAPageHidesTheBarsUntilItCloses() {
        activity = AppStart.launch()
        // Both bars are looked up once, so the same two views are checked after each message.
        val bars = listOf(R.id.navigation_bar, R.id.sbt_bottom_bar).map { activity.findViewById<View>(it) }

        // The js step delivers this JSON as if it came from the SPORT page; its "a" field carries
        // the action.
        AppStart.step(activity, """js SPORT {"a":"casinoGameOpened"}""")
        // GONE, not INVISIBLE, so the hidden bars take no room while the game is open.
        assertEquals(listOf(View.GONE, View.GONE), bars.map { it.visibility })

        AppStart.step(activity, """js SPORT {"a":"casinoGameClosed"}""")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars.map { it.visibility })
    }
}
