/*
 * Drives the app end to end under Robolectric: each test starts StandInServer through AppStart,
 * feeds step lines such as taps, typing and intents through AppStart.step, then checks the texts,
 * fragments or routes on screen. The server field and the shared authentication service carry
 * state from a test into tearDown. AppStart.serve must run before the launch, since it creates the
 * data folder that holds the users file.
 */
package com.alnonor.android

import android.os.Looper
import com.alnonor.android.feature.balance.view.BalanceBreakdownDialogFragment
import com.alnonor.android.feature.usermenu.main.UserMenuFragment
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.user.entity.WalletType
import com.alnonor.stubs.StandInServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsFragment

/**
 * The account jobs as a logged-in user reaches them from the start: the user menu, its details,
 * the app preferences and the balance breakdown, with what the stand-in server holds for the user.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Nullable so that tearDown can stop whichever server the test started, and skip the stop if
     * none was started.
     */
    private var server: StandInServer? = null
    private val authentication = AlnoNor.Service.authenticationService

    @After
    fun tearDown() {
        // Logs out only while a token remains, so the next test starts without a session.
        if (authentication.getToken() != null) {
            val observer = authentication.logout(LogoutReason.MANUAL).test()
            // Idles the main looper until the logout has emitted, since that looper's queued work
            // does not run on its own here.
            while (observer.valueCount() == 0) shadowOf(Looper.getMainLooper()).idle()
        }
        server?.stop()
    }

    /**
     * Folds the lines through AppStart.step, each step getting the activity the previous one
     * returned: steps(a, "tap Profile", "tap Account") runs step(step(a, "tap Profile"), "tap
     * Account").
     */
    private fun steps(activity: MainActivity, vararg lines: String) = lines.fold(activity) { shown, line -> AppStart.step(shown, line) }

    /** Logs demo in from the landing screen and closes the last-login toast; [users] edits the users file. */
    private fun loggedIn(users: (String) -> String = { it }): MainActivity {
        // Serving first sets AppStart.data, so the users file edited on the next line is the one
        // the app will read.
        server = AppStart.serve()
        File(AppStart.data, "users.json").run { writeText(users(readText())) }
        return steps(AppStart.launch(), "tap \"Log in\"", "wait 1", "type Username demo", "type Password demo-pass-1", "tap \"Log in\"", "back")
    }

    private fun top(activity: MainActivity) = AppStart.screens(activity).last().javaClass

    private fun shows(activity: MainActivity, vararg texts: String) = AppStart.texts(activity).containsAll(texts.toList())

    /** The texts that the breakdown dialog shows (the home screen's stay beneath it). */
    private fun breakdown(activity: MainActivity) = AppStart.screens(activity).filterIsInstance<BalanceBreakdownDialogFragment>().single()
        .let { AppStart.viewTree(it.requireView()).lines() }.filterNot { it.endsWith("(hidden)") }
        .mapNotNull { Regex("\"(.*)\"").find(it)?.groupValues?.get(1) }

    /**
     * The fullscreen route when one was navigated, else the first overlay; first() throws if
     * nothing was navigated at all.
     */
    private fun routeOnScreen() = AppStart.routesOnScreen().first()

    @Test
    fun userMenuShowsTheUserWithBalanceAndFreeSpinsAndLogsOut() {
        val activity = steps(loggedIn(), "tap Profile")
        // "3" is the freeSpinsCount that the users file holds, which a later test edits to 0.
        assertTrue(shows(activity, "demo", "Dana Demo", "Deposit", "Balance", "€160.50", "Free spins", "3"))

        steps(activity, "tap \"Log out\"")

        assertNull(authentication.getToken())
        assertEquals(Routes.HOME.path, routeOnScreen())
    }

    @Test
    fun theUserMenuRouteIsRefusedBeforeALoginAndOpensAfterIt() {
        server = AppStart.serve()
        // An intent step with this URI hands the user menu's path to the running activity as a new
        // intent.
        val link = "intent alnonor://open?url=${Routes.USER_MENU.path}"
        val activity = steps(AppStart.launch(), "tap Look around first", link, "wait 1")
        assertFalse(AppStart.screens(activity).any { it is UserMenuFragment })

        steps(activity, "tap \"Sign in\"", "wait 1", "type Username demo", "type Password demo-pass-1", "tap \"Log in\"", "back", link, "wait 1")

        assertEquals(UserMenuFragment::class.java, top(activity))
    }

    @Test
    fun aUserWithoutFreeSpinsHasNoFreeSpinsEntry() {
        // replaceFirst needs the exact text, spacing included; if it does not match, the count
        // stays 3 and the Free spins assertion fails.
        val activity = steps(loggedIn { it.replaceFirst("\"freeSpinsCount\": 3", "\"freeSpinsCount\": 0") }, "tap Profile")

        assertTrue(shows(activity, "Balance", "€160.50"))
        assertFalse(shows(activity, "Free spins"))
    }

    @Test
    fun aLinkOfTheMenuConfigListsItsActionsAndEachOpensItsRoute() {
        val activity = steps(loggedIn(), "tap Profile", "tap Account")
        assertTrue(shows(activity, "Account", "Personal details", "Deposit limits"))

        steps(activity, "tap \"Deposit limits\"")

        assertEquals("/my-account/limits", routeOnScreen())
    }

    @Test
    fun appPreferencesShowTheOddsStyleTimeZoneAndLanguageAndKeepWhatIsSaved() {
        val activity = steps(loggedIn(), "tap Profile", "tap \"App preferences\"")
        assertEquals(SettingsFragment::class.java, top(activity))
        assertTrue(shows(activity, "0", "en-GB"))

        // Fields are matched by their resource id name or by their hint.
        steps(activity, "type settings_odds_style 2", "type settings_timezone 1", "type settings_language de-DE", "tap Save")

        val i18n = AlnoNor.Service.i18nService
        assertEquals("2", i18n.getOddsStyle().blockingFirst())
        assertEquals("1", i18n.getTimezone().blockingFirst())
        assertEquals("de-DE", i18n.getLocale())
        assertEquals(UserMenuFragment::class.java, top(activity))
    }

    @Test
    fun dualWalletBreakdownShowsSportsAndCasinoAndDepositsByTheConfiguredRoute() {
        val activity = steps(loggedIn(), "tap €160.50")
        // The figures add up as 120.50 + 10.00 + 30.00 + 0.00 = 160.50; the order is the dialog's
        // view tree, depth first, with hidden views left out.
        assertEquals(listOf("Total", "€160.50", "Sports", "€120.50", "Sports bonus", "€10.00", "Casino", "€30.00", "Casino bonus", "€0.00",
            "Free bets", "0", "Free spins", "3", "Deposit", "Transfer"), breakdown(activity))

        steps(activity, "tap Deposit")

        assertEquals("/cashier/deposit", routeOnScreen())
        assertFalse(AppStart.screens(activity).any { it is BalanceBreakdownDialogFragment })
    }

    @Test
    fun singleWalletBreakdownShowsOneBalanceAndBonusWithoutCasino() {
        val activity = loggedIn()
        // The wallet type is the config's, which the user service reads once a process: here the
        // user info polled last is given a single wallet.
        val userInfo = AlnoNor.Service.userService.getUserInfo()
        // value!! throws if no user info has been polled yet; copy changes only walletType, so the
        // balances behind the breakdown stay the same.
        userInfo.onNext(userInfo.value!!.copy(walletType = WalletType.SINGLE))
        steps(activity, "tap €160.50")

        // Balance and Bonus show the amounts that Sports and Sports bonus show with two wallets,
        // and the Casino rows are gone.
        assertEquals(listOf("Total", "€160.50", "Balance", "€120.50", "Bonus", "€10.00", "Free bets", "0", "Free spins", "3", "Deposit", "Transfer"),
            breakdown(activity))
    }
}
