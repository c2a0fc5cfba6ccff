/*
 * Boots the app with src/test/resources/states.json as its bundled remote config, then checks
 * which state it runs on and the screens that pick or block a state. The location steps place the
 * device, and the permission steps answer the location permission. currentState reads the state
 * code that the boot saved. tearDown logs out if a token is left and stops the server. It also
 * clears BundledRemoteConfig.remoteConfig, a companion field that would otherwise stay set and
 * make later tests boot as multi-state.
 */
package com.alnonor.android

import android.os.Looper
import android.provider.Settings
import com.alnonor.android.feature.landing.LandingScreenFragment
import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys.KEY_USER_HAS_EVER_LOGGED_IN
import com.alnonor.android.feature.multistate.MultiStateLocationBlockFragment
import com.alnonor.android.feature.multistate.MultiStateSelectorFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.storage.StorageSecurity.PLAIN
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The multi-state jobs from the start, as the app boots when its bundled remote config names the
 * states it serves (New Jersey, the default, and Pennsylvania): the location gate, the state
 * picked, the login's state picker and the state selector.
 */
@RunWith(RobolectricTestRunner::class)
class MultiStateTest {

    /**
     * One server per test instance, started as it is built.
     */
    private val server = AppStart.serve()
    private val storage = AlnoNor.Service.storageService
    private val authentication = AlnoNor.Service.authenticationService

    @After
    fun tearDown() {
        if (authentication.getToken() != null) {
            val loggedOut = authentication.logout(LogoutReason.MANUAL).test()
            // Idles the main looper, without sleeping, until the logout's Single emits.
            while (loggedOut.valueCount() == 0) shadowOf(Looper.getMainLooper()).idle()
        }
        server.stop()
        BundledRemoteConfig.remoteConfig = null
    }

    /**
     * Each line's returned activity feeds the next one, so a restart carries on with the new
     * activity.
     */
    private fun steps(activity: MainActivity, vararg lines: String) = lines.fold(activity) { shown, line -> AppStart.step(shown, line) }

    /**
     * Launches with the states file as the bundled remote config, then runs the lines.
     */
    private fun start(vararg lines: String) = steps(AppStart.launch(File("src/test/resources/states.json")), *lines)

    private fun top(activity: MainActivity) = AppStart.screens(activity).last().javaClass

    private fun shows(activity: MainActivity, text: String) = AppStart.texts(activity).contains(text)

    /** The state the app runs on, as its boot saved it in that state's storage. */
    private fun currentState() = storage.getData("current_state", String::class, PLAIN)

    @Test
    fun bootRunsOnTheStateTheDeviceIsIn() {
        // The location step names Pennsylvania for these coordinates, and the state saved is pa.
        val activity = start("location 40.27 -76.88 Pennsylvania", "permission grant")

        assertEquals("pa", currentState())
        assertTrue(shows(activity, "Join in Pennsylvania"))
    }

    @Test
    fun aLocationInNoSupportedStateBootsTheDefaultState() {
        // New York is neither served state, so boot falls back to the default, New Jersey, saved
        // as nj.
        val activity = start("location 40.71 -74.0 New York", "permission grant")

        assertEquals("nj", currentState())
        assertTrue(shows(activity, "Join in New Jersey"))
    }

    @Test
    fun refusedLocationPermissionBlocksTheBootAndItsButtonOpensTheAppSettings() {
        // With the permission refused, boot stops on the block screen, whose button is tapped.
        var activity = start("permission deny", "tap \"Open settings\"")

        assertEquals(MultiStateLocationBlockFragment::class.java, top(activity))
        // The intent the button started: the app-details settings action with a package: URI of
        // the app's own package.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${activity.packageName}", settings.dataString)

        // Granted and restarted, boot gets past the gate to the landing screen.
        activity = steps(activity, "permission grant", "restart")
        assertEquals(LandingScreenFragment::class.java, top(activity))
    }

    @Test
    fun loginsStatePickerRunsTheAppOnThePickedStateWhereALoginIsMarked() {
        // Tapping the current state, New Jersey, on the login form opens the picker; picking
        // Pennsylvania switches the app to pa before any login.
        var activity = start("permission grant", "tap \"Log in\"", "wait 1", "tap \"New Jersey\"", "tap Pennsylvania")
        assertEquals("pa", currentState())

        activity = steps(activity, "tap \"Log in\"", "wait 1", "type Username demo", "type Password demo-pass-1", "tap \"Log in\"")

        assertNotNull(authentication.getToken())
        // After the login, the ever-logged-in flag reads true from plain storage.
        assertEquals(true, storage.getData(KEY_USER_HAS_EVER_LOGGED_IN.key, Boolean::class, PLAIN))
    }

    @Test
    fun stateSelectorRunsTheAppOnThePickedStatesStorageAndConfig() {
        // A link to the selector, the route that the user menu's account state item opens.
        val activity = start("permission grant", "tap \"Look around first\"", "intent alnonor://open?url=${Routes.MULTI_STATE_SELECTOR.path}")
        // The link opens the selector screen, titled Account state.
        assertEquals(MultiStateSelectorFragment::class.java, top(activity))
        assertTrue(shows(activity, "Account state"))

        steps(activity, "tap Pennsylvania")

        // The pick switches the saved state code and the state named on the landing text.
        assertEquals("pa", currentState())
        assertTrue(shows(activity, "Join in Pennsylvania"))
    }
}
