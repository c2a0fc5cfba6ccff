package unnamed

import com.alnonor.core.services.authorization.AuthorizationResult
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentHolderTest {

    @Test
    fun featuresReadOneRouterBuiltFromTheAppServices() {
        val asked = mutableListOf<String>()
        val authorization = object : AuthorizationService {
            override fun initialize() = Completable.complete()
            override fun authorize(route: String) = Single.just(AuthorizationResult(false)).also { asked += route }
            override fun isAuthorized(action: String) = Single.just(AuthorizationResult(false))
        }
        val communication = object : CommunicationService {
            override val isConnected = true
            override fun GET(url: String) = Maybe.empty<okhttp3.ResponseBody>()
            override fun createClient(baseUrl: String, config: ClientConfig?) = throw UnsupportedOperationException()
        }
        ComponentHolder.component = DaggerAppComponent.factory()
            .create(RuntimeEnvironment.getApplication(), MessageBrokerImpl(), communication, authorization)

        val router = ComponentHolder.component.router()
        assertSame(router, ComponentHolder.component.router())
        router.registerCallback("/a") {}
        router.navigateTo("/a", ForwardNavigationType.FORWARD())
        assertEquals(listOf("/a"), asked)
    }
}
