package com.alnonor.android

import android.net.ConnectivityManager
import android.view.View
import android.net.NetworkInfo
import com.alnonor.android.feature.home.HomeScreenFragment
import com.alnonor.android.feature.landing.LandingScreenFragment
import com.alnonor.android.feature.noconnection.view.NoConnectionFragment
import com.alnonor.android.feature.registration.RegistrationFragment
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.router.Routes
import com.alnonor.stubs.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.BooleanState
import unnamed.ForceUpdateFragment
import unnamed.SplashFragment

/**
 * The start as the launcher activity runs it: splash, boot stages and the system screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Null until a test serves; the safe call in stopServer covers a test that never set it.
     */
    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.stop()
        RxJavaPlugins.reset()
    }

    /**
     * The classes of the listed screens, bottom first.
     */
    private fun screenNames(activity: MainActivity) = AppStart.screens(activity).map { it.javaClass }

    @Test
    fun bootLeavesTheSplashForHomeWithTheLandingScreenOnTop() {
        server = AppStart.serve()
        val activity = AppStart.launch()

        assertEquals(Routes.HOME.path, AlnoNor.Service.router.getCurrentRoute())
        // With the default config the landing screen is listed above home.
        assertEquals(listOf(HomeScreenFragment::class.java, LandingScreenFragment::class.java), screenNames(activity))
        assertTrue(AppStart.texts(activity).containsAll(listOf("Welcome", "Bet on the games you follow", "Look around first")))
    }

    @Test
    fun landingJoinNowShowsTheRegistrationWithTheLandingClosed() {
        server = AppStart.serve()
        // Join now, then a wait step for the registration to open.
        val activity = AppStart.step(AppStart.step(AppStart.launch(), "tap \"Join now\""), "wait 1")

        assertEquals(listOf(RegistrationFragment::class.java), screenNames(activity))
        // The registration replaces every listed screen, the landing included, and its route is
        // the only one on screen.
        assertEquals(listOf(Routes.REGISTER.path), AppStart.routesOnScreen())
    }

    @Test
    fun landingScreenSetToOnceShowsOnTheFirstLaunchOnly() {
        server = AppStart.serve()
        // The first launch uses up the landing's single showing, and finishing it ends that run.
        AppStart.launch().finish()

        val second = AppStart.launch()

        // The second launch ends on home with no landing over it.
        assertEquals(listOf(HomeScreenFragment::class.java), screenNames(second))
    }

    @Test
    fun maintenanceFlagEndsTheBootOnTheMaintenanceScreen() {
        // The config's global flag turns the maintenance screen on.
        server = AppStart.serve { it.getAsJsonObject("global").addProperty("showUnderMaintenanceScreen", true) }
        val activity = AppStart.launch()

        assertEquals(UnderMaintenanceFragment::class.java, screenNames(activity).last())
        assertTrue(AppStart.texts(activity).contains("Under maintenance"))
    }

    @Test
    fun maintenanceScreenBootsAgainWhenAsked() {
        server = AppStart.serve { it.getAsJsonObject("global").addProperty("showUnderMaintenanceScreen", true) }
        val activity = AppStart.launch()
        server?.stop()
        // The old server is swapped for one with the default config, so the next boot can get
        // through.
        server = AppStart.serve()

        // btn_primary, from the uikit's resources, is the maintenance screen's button; clicking it
        // boots again.
        activity.findViewById<View>(com.alnonor.android.uikit.R.id.btn_primary).performClick()
        AppStart.settle(activity)

        // The retried boot ends as a normal first launch does, with the landing over home.
        assertEquals(listOf(HomeScreenFragment::class.java, LandingScreenFragment::class.java), screenNames(activity))
    }

    @Test
    fun bootErrorEndsOnTheMaintenanceScreen() {
        // Without the global section the translations page cannot be found.
        server = AppStart.serve { it.remove("global") }
        val activity = AppStart.launch()

        // A failed boot ends on the maintenance screen too.
        assertEquals(UnderMaintenanceFragment::class.java, screenNames(activity).last())
    }

    @Test
    fun versionBelowTheForcedOneShowsTheForceUpdateAndNoLanding() {
        // A forced version code of 2, which the test expects to be above the app's version, puts
        // the update screen over home in place of the landing.
        server = AppStart.serve { it.getAsJsonObject("update").addProperty("forceVersionCode", 2) }
        val activity = AppStart.launch()

        assertEquals(listOf(HomeScreenFragment::class.java, ForceUpdateFragment::class.java), screenNames(activity))
        assertTrue(AppStart.texts(activity).contains("Update needed"))
    }

    @Test
    fun offlineTheNoConnectionOverlayHoldsTheBootUntilConnected() {
        server = AppStart.serve()
        // Robolectric's shadow of the ConnectivityManager lets the test set the active network.
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // With no active network, the device reports no connection.
        connectivity.setActiveNetworkInfo(null)

        val activity = AppStart.launch()
        // Boot holds on the splash with the no-connection overlay above it.
        assertEquals(listOf(SplashFragment::class.java, NoConnectionFragment::class.java), screenNames(activity))

        // A connected Wi-Fi network now reports as active.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // What the communication service's network callback posts when a network comes up.
        AlnoNor.Service.messageBroker.post(BooleanState(true))
        // Runs the resumed boot until it reaches home with the landing on top.
        AppStart.settle(activity)

        assertEquals(Routes.HOME.path, AlnoNor.Service.router.getCurrentRoute())
        assertEquals(listOf(HomeScreenFragment::class.java, LandingScreenFragment::class.java), screenNames(activity))
    }
}
