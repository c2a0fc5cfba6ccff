package com.alnonor.core.services

import android.os.Looper
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.user.entity.UserStatus
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthType
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import unnamed.LoggedOutEvent
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * A user's session through AlnoNor.Service against the stand-in server: login, the user info
 * polls, token renewal and logout.
 * AlnoNor.Service outlives a test, so each test logs in itself and [tearDown] logs out.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    /**
     * Work scheduled on this clock waits until the test triggers it or moves its time forward.
     */
    private val timer = TestScheduler()
    private val services = AlnoNor.Service
    private val authentication get() = services.authenticationService
    private val authorization get() = services.authorizationService

    @Before
    fun setUp() {
        // trampoline runs main-thread work at once on the calling thread instead of posting it to
        // a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        StandIn.start()
        val context = RuntimeEnvironment.getApplication()
        services.storageService.initService("session_test", context).blockingAwait()
        services.configurationService.initService("http://127.0.0.1:18080/config").blockingAwait()
        authentication.initService(context).blockingAwait()
        authorization.initialize().blockingAwait()
        // This only reads the property and discards the result, so the user service is obtained
        // before any test logs in.
        services.userService
    }

    @After
    fun tearDown() {
        // Logs out only when a token is left, so a test whose login failed does not call logout.
        if (authentication.getToken() != null) authentication.logout(LogoutReason.MANUAL).blockingGet()
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    private fun login(password: String = "demo-pass-1") =
        authentication.authenticate(AuthType.Credentials("demo", password)).blockingGet().also {
            // The app's Application built the services before setUp: their events come through the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun credentialsLoginRefusesAWrongPasswordAndAcceptsTheRightOne() {
        val refused = login("wrong") as AuthenticationResult.FAILED
        assertEquals(FatalType.INVALID_CREDENTIALS, (refused.reason as ErrorReason.Fatal).fatalType)
        assertNull(authentication.getToken())

        assertEquals((login() as AuthenticationResult.SUCCESS).token, authentication.getToken())
    }

    @Test
    fun onePollIsMergedIntoFullUserInfo() {
        login()
        // triggerActions runs only the work due at virtual time zero, which is the first poll,
        // without moving the clock.
        timer.triggerActions()
        val info = services.userService.getUserInfo().value!!
        assertEquals("100001", info.userId)
        assertEquals("Dana", info.firstName)
        assertEquals("EUR", info.currencyCode)
        // compareTo ignores scale, unlike equals, under which 120.5 and 120.50 differ.
        assertEquals(0, BigDecimal("120.5").compareTo(info.sportsReal))
        assertEquals(1, info.unreadMessages)
        assertEquals(2, info.openBetsCount)
        assertEquals(UserStatus.FULLY_VERIFIED, info.verificationStatus)
    }

    @Test
    fun renewalReplacesTheTokenBeforeItExpires() {
        val token = (login() as AuthenticationResult.SUCCESS).token
        // renewal is due 60 s before the token's lifetime (3600 s) ends
        timer.advanceTimeBy(3540, TimeUnit.SECONDS)
        assertNotNull(authentication.getToken())
        assertNotEquals(token, authentication.getToken())
    }

    @Test
    fun logoutEndsTheSessionAndPostsLoggedOutEvent() {
        login()
        // Subscribing before the logout makes sure the event is not missed. single() then checks
        // that it was posted exactly once.
        val loggedOut = services.messageBroker.register(LoggedOutEvent::class).test()
        assertTrue(authentication.logout(LogoutReason.MANUAL).blockingGet() is AuthenticationResult.SUCCESS)
        assertNull(authentication.getToken())
        assertEquals(LogoutReason.MANUAL, loggedOut.values().single().logoutReason)
    }
}
