package com.alnonor.core.services

import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.impl.authentication.AuthenticationResponseHandler
import com.alnonor.core.services.impl.authentication.AuthenticationServiceImpl
import com.alnonor.core.services.impl.authorization.AuthorizationServiceImpl
import com.alnonor.core.services.impl.communication.CommunicationServiceImpl
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AuthInterceptor
import unnamed.AuthType
import unnamed.CompositePerformanceMonitor
import unnamed.ConfigurationServiceImpl
import unnamed.ErrorReason2
import unnamed.EventsMonitor
import unnamed.KeyStoreEncryptionService
import unnamed.LoggedOutEvent
import unnamed.MessageBrokerImpl
import unnamed.MonitorRegistry
import unnamed.StorageServiceImpl
import unnamed.TokenFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AuthenticationServiceTest {

    private val timer = TestScheduler()

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { timer }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    @Test
    fun credentialsLoginRenewalAndLogoutAgainstTheStandIn() {
        StandIn.start()
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        val storage = StorageServiceImpl(context.filesDir, KeyStoreEncryptionService())
        storage.initService("auth_test", context).blockingAwait()
        val broker = MessageBrokerImpl()
        lateinit var authentication: AuthenticationServiceImpl
        val communication = CommunicationServiceImpl(context, broker, AuthInterceptor({ authentication }, context),
            Interceptor { it.proceed(it.request()) })
        val configuration = ConfigurationServiceImpl(storage, communication, CompositePerformanceMonitor(MonitorRegistry()))
        configuration.initService("http://127.0.0.1:18080/config").blockingAwait()
        val registry = AuthorizationResolversRegistry()
        authentication = AuthenticationServiceImpl(communication, configuration, broker, AuthenticationResponseHandler(),
            TokenFactory(), object : EventsMonitor {}, registry)
        authentication.initService(context).blockingAwait()
        val authorization = AuthorizationServiceImpl(configuration, registry)
        authorization.initialize().blockingAwait()

        assertFalse(authorization.authorize("/userMenu").blockingGet().isAuthorized)
        val refused = authentication.authenticate(AuthType.Credentials("demo", "wrong")).blockingGet()
        assertEquals(FatalType.INVALID_CREDENTIALS, ((refused as AuthenticationResult.FAILED).reason as ErrorReason2.Fatal).fatalType)

        val login = authentication.authenticate(AuthType.Credentials("demo", "demo-pass-1")).blockingGet()
        val token = (login as AuthenticationResult.SUCCESS).token
        assertEquals(token, authentication.getToken())
        assertTrue(authorization.authorize("/userMenu").blockingGet().isAuthorized)
        assertTrue(authorization.authorize("/home").blockingGet().isAuthorized)

        // renewal is due 60 s before the token's lifetime (3600 s) ends
        timer.advanceTimeBy(3540, TimeUnit.SECONDS)
        val renewed = authentication.getToken()
        assertNotNull(renewed)
        assertNotEquals(token, renewed)

        val loggedOut = broker.register(LoggedOutEvent::class).test()
        assertTrue(authentication.logout(LogoutReason.MANUAL).blockingGet() is AuthenticationResult.SUCCESS)
        assertNull(authentication.getToken())
        assertEquals(LogoutReason.MANUAL, loggedOut.values().single().logoutReason)
        assertFalse(authorization.authorize("/userMenu").blockingGet().isAuthorized)
    }
}
