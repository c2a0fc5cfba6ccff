package com.alnonor.android

import android.os.Looper
import com.alnonor.android.feature.lastlogininformation.view.LastLoginInformationFragment
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment
import com.alnonor.android.uikit.composite.SbtDialog
import com.alnonor.android.uikit.composite.toast.SbtToast
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.stubs.StandInServer
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LoggedOutEvent
import unnamed.TermsConditionsFragment
import java.io.File

/**
 * The login jobs as a user reaches them from the start, against the stand-in server: the landing
 * screen's "Log in", the form, and the screens the server's answers lead to.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Started when JUnit builds the test instance, which it does once per test method. It is a
     * nullable var so a test can swap in a fresh server.
     */
    private var server: StandInServer? = AppStart.serve()
    private val authentication = AlnoNor.Service.authenticationService

    @After
    fun tearDown() {
        // Logging out returns a Single, so it is awaited before the server stops.
        if (authentication.getToken() != null) await(authentication.logout(LogoutReason.MANUAL))
        server?.stop()
    }

    /** The result of [single], running the main looper, where the app's answers come, meanwhile. */
    private fun <T> await(single: Single<T>): T {
        // test() subscribes at once; the loop below runs until the first value arrives.
        val observer = single.test()
        while (observer.valueCount() == 0) {
            // Idling runs whatever was posted to the main looper, and the short sleep lets work on
            // other threads make progress between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return observer.values().first()
    }

    /**
     * Folds over the lines. Each step returns the activity shown after it, so the new activity
     * after a restart is carried into the following lines.
     */
    private fun steps(activity: MainActivity, vararg lines: String) = lines.fold(activity) { shown, line -> AppStart.step(shown, line) }

    /**
     * Opens the form from the landing screen and waits a step for it. It then types user and the
     * password user-pass-1, runs any extra lines and submits. For example, logIn("sam") types sam
     * and sam-pass-1.
     */
    private fun logIn(user: String, vararg before: String) =
        steps(AppStart.launch(), "tap \"Log in\"", "wait 1", "type Username $user", "type Password $user-pass-1", *before, "tap \"Log in\"")

    /**
     * The top screen is the last one AppStart.screens lists.
     */
    private fun top(activity: MainActivity) = AppStart.screens(activity).last().javaClass

    private fun shows(activity: MainActivity, text: String) = AppStart.texts(activity).contains(text)

    /**
     * True when the form is gone and a toast is up. The toast carries the previous login's
     * details, as the first test checks.
     */
    private fun closedWithTheToast(activity: MainActivity) =
        AppStart.screens(activity).let { screens -> screens.any { it is SbtToast } && screens.none { it is LogInPasswordFragment } }

    @Test
    fun passwordLoginFromTheLandingScreenClosesTheFormAndToastsThePreviousLogin() {
        val activity = logIn("demo")

        assertNotNull(authentication.getToken())
        assertTrue(closedWithTheToast(activity))
        assertTrue(shows(activity, "Sportsbook app, Mobile, Ireland, IP 10.0.0.7"))
    }

    @Test
    fun wrongPasswordsShowTheServersErrorAndTheThirdAsksForACaptchaThatIsSentBack() {
        val activity = steps(AppStart.launch(), "tap \"Log in\"", "wait 1", "type Username demo", "type Password wrong", "tap \"Log in\"")
        // The first wrong attempt shows the server's error text.
        assertTrue(shows(activity, "The username or password is not right"))

        // The third failure asks for the captcha: its field is shown for the word drawn.
        steps(activity, "tap \"Log in\"", "tap \"Log in\"", "code Captcha", "type Password demo-pass-1", "tap \"Log in\"")

        // The two extra taps make attempts two and three, and the third brings the captcha. The
        // fourth attempt, with the captcha answered and the right password, succeeds.
        assertNotNull(authentication.getToken())
    }

    @Test
    fun twoStepCodeSentByEmailCompletesTheLogin() {
        val activity = logIn("sam")
        // sam's account needs a second step, so the form gives way to the code screen.
        assertEquals(TwoStepLoginFragment::class.java, top(activity))
        assertTrue(shows(activity, "We sent a code to your e-mail"))

        // A bare code step enters the code for the pending login.
        steps(activity, "code")

        assertNotNull(authentication.getToken())
    }

    @Test
    fun secondStepErrorsLeadToTheirScreens() {
        // One wrong attempt: six 0 digits, then six deletes to clear them for the next try.
        val wrongCode = Array(6) { "tap 0" } + Array(6) { "tap Delete" }
        // Two wrong attempts bring the error text.
        var activity = steps(logIn("sam"), *wrongCode, *wrongCode)
        assertTrue(shows(activity, "The code is not right"))
        // The first six lines of wrongCode are the six 0 taps, a third wrong code, which leads to
        // TooManyAttemptsFragment.
        activity = steps(activity, *wrongCode.sliceArray(0 until 6))
        assertEquals(TooManyAttemptsFragment::class.java, top(activity))

        // Rewrites the server's login data so a code's lifetime is 0 seconds instead of 300, which
        // makes the next code expired by the time it is entered.
        File(AppStart.data, "login.json").apply { writeText(readText().replace("\"codeLifetimeSeconds\": 300", "\"codeLifetimeSeconds\": 0")) }
        activity = steps(activity, "tap \"Back to login\"", "tap \"Log in\"", "code")
        assertEquals(CodeExpiredFragment::class.java, top(activity))
        // An expired code grants no token.
        assertNull(authentication.getToken())
    }

    @Test
    fun acceptedTermsCompleteTheLogin() {
        val activity = logIn("tess")
        // tess must accept the terms first; until she does, no token is held.
        assertEquals(TermsConditionsFragment::class.java, top(activity))
        assertNull(authentication.getToken())

        steps(activity, "tap Accept")

        assertNotNull(authentication.getToken())
    }

    @Test
    fun keepMeLoggedInLogsInWithTheStoredTokenAtTheNextStart() {
        // The checkbox is ticked before submitting, and wait 10 lets the login settle.
        val activity = steps(logIn("demo", "tap \"Keep me logged in\""), "wait 10")
        val token = authentication.getToken()

        val restarted = steps(activity, "restart")

        // A different token shows that a fresh login ran at start, rather than the old token just
        // being kept.
        assertNotEquals(token, authentication.getToken())
        assertTrue(closedWithTheToast(restarted))
    }

    @Test
    fun aFailedFastLoginAtTheStartOpensTheFormWithItsError() {
        val activity = steps(logIn("demo", "tap \"Keep me logged in\""), "wait 10")
        // A new server knows no stored token.
        server?.stop()
        server = AppStart.serve()

        val restarted = steps(activity, "restart")

        // The refused fast login falls back to the password form, which shows the server's error.
        assertEquals(LogInPasswordFragment::class.java, top(restarted))
        assertTrue(shows(restarted, "The username or password is not right"))
    }

    @Test
    fun fingerprintLogsInAndThreeFailuresLeaveTheForm() {
        // Fingerprint login is ticked while logging in; the logout that follows leaves fast login
        // to be tried.
        var activity = steps(logIn("demo", "tap \"Log in with fingerprint\""), "wait 10")
        await(authentication.logout(LogoutReason.MANUAL))
        // What the web page's login link asks for through the bridge.
        AlnoNor.Service.router.navigateTo(Routes.LOG_IN_FAST.path, ForwardNavigationType.OVERLAY())
        // wait 1 lets the fast-login overlay open; finger ok is a matching touch.
        activity = steps(activity, "wait 1", "finger ok")
        assertNotNull(authentication.getToken())

        await(authentication.logout(LogoutReason.MANUAL))
        AlnoNor.Service.router.navigateTo(Routes.LOG_IN_FAST.path, ForwardNavigationType.OVERLAY())
        // After three failed touches the fingerprint prompt gives way to the password form.
        activity = steps(activity, "wait 1", "finger wrong", "finger wrong", "finger wrong")
        assertEquals(LogInPasswordFragment::class.java, top(activity))
        assertNull(authentication.getToken())
    }

    @Test
    fun logoutPostsLoggedOutEventAndShowsTheResponsibleGamblingDialog() {
        val activity = steps(logIn("demo"), "wait 10")
        // Subscribed before logout, so the event it posts is caught.
        val loggedOut = AlnoNor.Service.messageBroker.register(LoggedOutEvent::class).test()

        await(authentication.logout(LogoutReason.MANUAL))
        // Runs the work the logout left pending, so the dialog is up before the checks.
        AppStart.settle(activity)

        // Exactly one LoggedOutEvent for one logout.
        assertEquals(1, loggedOut.valueCount())
        assertEquals(SbtDialog::class.java, top(activity))
        assertTrue(shows(activity, "Play responsibly"))
    }

    @Test
    fun lastLoginScreenListsThePreviousLogins() {
        val activity = steps(logIn("demo"), "wait 10")

        // Navigated to directly, as a forward step on the current stack.
        AlnoNor.Service.router.navigateTo(Routes.LAST_LOGIN.path, ForwardNavigationType.FORWARD())
        AppStart.settle(activity)

        assertEquals(LastLoginInformationFragment::class.java, top(activity))
        assertTrue(shows(activity, "2026-12-10 21:15:40"))
    }
}
