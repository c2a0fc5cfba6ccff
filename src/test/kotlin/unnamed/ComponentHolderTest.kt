package unnamed

import com.alnonor.core.services.authorization.AuthorizationResult
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ComponentHolderTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun featuresReadOneRouterBuiltFromTheAppServices() {
        val asked = mutableListOf<String>()
        val authorization = object : AuthorizationService {
            override fun initialize() = Completable.complete()
            override fun authorize(route: String) = Single.just(AuthorizationResult(false)).also { asked += route }
            override fun isAuthorized(action: String) = Single.just(AuthorizationResult(false))
        }
        ComponentHolder.component = DaggerAppComponent.factory().create(
            RuntimeEnvironment.getApplication(), MessageBrokerImpl(), unused(), authorization, unused(), unused(), unused(), unused(), unused()
        )

        val router = ComponentHolder.component.router()
        assertSame(router, ComponentHolder.component.router())
        router.registerCallback("/a") {}
        router.navigateTo("/a", ForwardNavigationType.FORWARD())
        assertEquals(listOf("/a"), asked)
    }
}
