/*
 * Tests NavigationRouter2 in a Robolectric activity with two containers: main for screens and
 * overlayId for overlays. An authorization fake denies the routes in a set, and a communication
 * fake fetches nothing. Routes map to factories for the test fragments below, and each
 * ScreenFragment carries its route in its arguments, so a test can read which screen a container
 * shows. Fragment transactions are posted to the main looper, so each navigation is followed by
 * idling the looper before anything is checked. Broker events are collected to show which
 * navigations were carried out.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.alnonor.core.services.authorization.AuthorizationResult
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.router.InternalRouter
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen with its own NavigationRouter as internal router and a FrameLayout as its view. The
 * internal router can put child screens under the FrameLayout's id. The class is open so that
 * CoverFragment can subclass it.
 */
open class ScreenFragment() : NavFragment() {
    override var internalRouter: InternalRouter = NavigationRouter()
    override val childManager: FragmentManager get() = childFragmentManager
    val route: String? get() = arguments?.getString("route")
    /**
     * Generated once per instance, so no two screens share a child container id.
     */
    val childContainerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = childContainerId }

    companion object {
        /**
         * Stores the route in a new arguments Bundle on the given screen and returns that screen.
         */
        fun of(route: String, screen: ScreenFragment = ScreenFragment()) =
            screen.apply { arguments = Bundle().apply { putString("route", route) } }
    }
}

/** Overlays are told apart by class. */
class CoverFragment : ScreenFragment()

/**
 * The test expects to find it under the tag "TestDialog", its class name.
 */
class TestDialog : OverlayFragment()

@RunWith(RobolectricTestRunner::class)
class NavigationRouterTest {

    /**
     * Read on every authorize call, so a route added during a test is denied from then on.
     */
    private val denied = mutableSetOf<String>()
    private val authorization = object : AuthorizationService {
        override fun initialize() = Completable.complete()
        override fun authorize(route: String) = Single.just(AuthorizationResult(route !in denied))
        override fun isAuthorized(action: String) = Single.just(AuthorizationResult(true))
    }
    private val communication = object : CommunicationService {
        override val isConnected = true
        // GET always completes empty, while createClient and connect throw if called.
        override fun GET(url: String) = Maybe.empty<okhttp3.ResponseBody>()
        override fun createClient(baseUrl: String, config: ClientConfig?) = throw UnsupportedOperationException()
        override fun connect(url: String) = throw UnsupportedOperationException()
    }
    private val broker = MessageBrokerImpl()
    private val events = mutableListOf<TargetNavigationEvent>()
    private val router = NavigationRouter2(authorization, communication, broker)
    private lateinit var activity: AppCompatActivity
    private val main = View.generateViewId()
    private val overlayId = View.generateViewId()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply {
            addView(FrameLayout(activity).apply { id = main })
            addView(FrameLayout(activity).apply { id = overlayId })
        })
        router.init(activity, NavigationContainers(main, overlayId))
        listOf("/a", "/b", "/c", "/d").forEach { route -> router.registerFragment(route) { ScreenFragment.of(route) } }
        router.registerFragment("/cover") { ScreenFragment.of("/cover", CoverFragment()) }
        router.registerFragment("/dialog") { TestDialog() }
        // Every TargetNavigationEvent is recorded in order, to show which navigations went
        // through.
        broker.register(TargetNavigationEvent::class).subscribe { events.add(it) }
    }

    private fun go(route: String, type: ForwardNavigationType = ForwardNavigationType.FORWARD()) {
        router.navigateTo(route, type)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The route of the screen in a container, or null when the container holds no fragment.
     */
    private fun shown(containerId: Int = main) =
        (activity.supportFragmentManager.findFragmentById(containerId) as ScreenFragment?)?.route

    @Test
    fun forwardShowsTheRouteInTheMainContainerAndTellsHowItCame() {
        go("/a")

        val screen = router.getCurrentFullscreenFragment() as ScreenFragment
        assertEquals("/a", screen.route)
        assertTrue(screen.navigationType is ForwardNavigationType.FORWARD)
        assertEquals(listOf("/a"), events.map { it.target })
    }

    @Test
    fun anUnauthorizedRouteIsNotShown() {
        denied += "/b"
        go("/a")
        // /b is denied, so /a stays on screen and no event is posted for /b.
        go("/b")

        assertEquals("/a", shown())
        assertEquals(listOf("/a"), events.map { it.target })
    }

    @Test
    fun overlaysGoOverTheScreenAndAreDismissedByRoute() {
        go("/a")
        // OVERLAY puts the cover in the overlay container and leaves /a in main.
        go("/cover", ForwardNavigationType.OVERLAY(AnimationType.NONE))
        assertEquals("/cover", shown(overlayId))
        assertEquals("/a", shown())

        assertTrue(router.navigateBack(ReverseNavigationType.OVERLAY("/cover")))
        idle()
        assertNull(shown(overlayId))
        assertEquals("/a", shown())

        // A dialog route is not placed in a container. It is shown as a dialog, and main still
        // shows /a.
        go("/dialog")
        val dialog = activity.supportFragmentManager.findFragmentByTag("TestDialog") as TestDialog
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("/a", shown())
        router.navigateBack(ReverseNavigationType.OVERLAY("/dialog"))
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("TestDialog"))
    }

    @Test
    fun eachReverseTypeGoesBackToItsScreen() {
        go("/a")
        go("/b")
        assertTrue(router.navigateBack(ReverseNavigationType.CHRONOLOGICAL()))
        idle()
        assertEquals("/a", shown())

        // Trace: back from /b gives /a. Next /b is opened OUTWARD, then /c and /d, and UPWARD goes
        // back to /b, where the outward step began. CLOSE from /c goes to /a, the screen before
        // that step. ROOT from /c also gives /a, the first screen.
        go("/b", ForwardNavigationType.OUTWARD())
        go("/c")
        go("/d")
        router.navigateBack(ReverseNavigationType.UPWARD())
        idle()
        assertEquals("/b", shown())

        go("/c")
        router.navigateBack(ReverseNavigationType.CLOSE())
        idle()
        assertEquals("/a", shown())

        go("/b", ForwardNavigationType.OUTWARD())
        go("/c")
        router.navigateBack(ReverseNavigationType.ROOT())
        idle()
        assertEquals("/a", shown())
    }

    @Test
    fun navigationsAskedForWhileBlockedRunOnRelease() {
        // Blocks are counted. After two blocks and one release the queued /a still waits, and it
        // runs only on the second release.
        router.blockNavigation()
        router.blockNavigation()
        go("/a")
        router.releaseNavigationBlock()
        idle()
        assertNull(shown())

        router.releaseNavigationBlock()
        idle()
        assertEquals("/a", shown())
    }

    @Test
    fun anUnregisteredRouteGoesToTheFallbackOrFails() {
        // With no factory and no fallback, the router throws IllegalArgumentException. Once a
        // fallback is registered, it builds the fragment from the unregistered route.
        val failure = runCatching { router.navigateTo("/web/page", ForwardNavigationType.FORWARD()) }
        assertTrue(failure.exceptionOrNull() is IllegalArgumentException)

        router.registerFallbackFeature { route -> ScreenFragment.of("fallback:$route") }
        go("/web/page")
        assertEquals("fallback:/web/page", shown())
    }

    @Test
    fun forwardIntoAnotherContainerGoesToTheScreensInternalRouter() {
        go("/a")
        val host = router.getCurrentFullscreenFragment() as ScreenFragment
        // The host's internal router is bound to its fragment and to the main router. It then
        // opens stack "tab" with /b in the host's child container.
        host.internalRouter.init(host, router)
        host.internalRouter.goToScreen("tab", "/b", host.childContainerId, "")
        idle()

        // FORWARD with the child container id is expected to go through the host's internal
        // router, which then reports /c as its current route.
        router.navigateTo("/c", ForwardNavigationType.FORWARD(host.childContainerId))
        idle()
        val child = { (host.childFragmentManager.findFragmentById(host.childContainerId) as ScreenFragment).route }
        assertEquals("/c", child())
        assertEquals("/c", host.internalRouter.currentRoute)

        // Both back calls report true, and /b is shown again. With /b as the only entry left, one
        // more internal back returns false.
        assertTrue(router.navigateBack(ReverseNavigationType.CHRONOLOGICAL()))
        assertTrue(host.internalRouter.navigateBack())
        idle()
        assertEquals("/b", child())
        assertFalse(host.internalRouter.navigateBack())
    }

    @Test
    fun theInternalRouterKeepsItsStacksThroughAParcel() {
        go("/a")
        val host = router.getCurrentFullscreenFragment() as ScreenFragment
        host.internalRouter.init(host, router)
        host.internalRouter.goToScreen("tab", "/b", host.childContainerId, "")
        idle()
        host.internalRouter.navigateTo("/c", host.childContainerId, AnimationType.NONE, LoadWebViewType.CURRENT, "")
        idle()

        val parcel = Parcel.obtain()
        host.internalRouter.writeToParcel(parcel, 0)
        // Writing moved the parcel's position to its end. Resetting it to 0 lets CREATOR read from
        // the start.
        parcel.setDataPosition(0)
        val restored = NavigationRouter.CREATOR.createFromParcel(parcel)
        // The restored router has to be bound again to the host and the main router before it
        // navigates.
        restored.init(host, router)

        assertEquals("tab", restored.currentStackId)
        assertEquals("/c", restored.currentRoute)
        assertTrue(restored.navigateBack())
        assertEquals("/b", restored.currentRoute)
    }
}
