/*
 * Maps string routes to registered factories that produce a Fragment, an Intent or a callback, and
 * shows the result. navigateTo waits for AuthorizationService to approve the route, then either
 * hands it to the current main-container fragment's internal router, or builds the feature,
 * records it on navigationStack together with the outgoing screen's saved state, and posts a
 * fragment transaction to the main looper. navigateBack pops navigationStack according to the
 * reverse type and rebuilds the popped screen from routeRegister, restoring its saved state where
 * kept. blockNavigation and releaseNavigationBlock keep a counter; while it is above zero
 * navigateTo only queues requests, which are replayed when it returns to zero. init must run
 * before anything that touches activity or navigationContainers, since both are lateinit.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.subjects.BehaviorSubject
import java.util.Stack
import javax.inject.Inject
import timber.log.Timber

class NavigationRouter2 @Inject constructor(val authorizationService: AuthorizationService,
                                         val communicationService: CommunicationService,
                                         val messageBroker: MessageBroker): Router {

    /**
     * Called with the route string rather than the navigation params, both in navigateTo and when
     * navigateBack rebuilds a popped screen that has no registry entry.
     */
    private var fallbackRoute: ((Any?) -> Fragment)? = null
    /**
     * Set while queued navigations are being replayed, so a second release reaching zero during
     * the replay does not start another pass over the same list.
     */
    private var isExecutingPendingNavigation: Boolean = false
    /**
     * Nesting depth of blockNavigation calls; setBlockNavigationCounter never stores a negative
     * value.
     */
    private var blockNavigationCounter: Int = 0
    private lateinit var navigationContainers: NavigationContainers
    private lateinit var activity: androidx.appcompat.app.AppCompatActivity
    /**
     * Holds the factories from all three register methods in one map, so registering a path again,
     * even as another kind, replaces the earlier entry.
     */
    override var routeRegister: MutableMap<String, (Any?) -> Any> = mutableMapOf()
    private val navigationStack: NavigationStack = NavigationStack()
    private val navigationHistory: Stack<String> = Stack()
    /**
     * Filled in call order while navigation is blocked and replayed in that same order.
     */
    private val pendingNavigation: MutableList<PendingNavigationItem> = mutableListOf()

    data class PendingNavigationItem(val route: String,
                                     val forwardNavigationType: ForwardNavigationType,
                                     val params: Any?)

    /**
     * Yields null when the main container holds no NavFragment; otherwise the FragmentManager
     * snapshot that navigateTo stores on the outgoing stack item.
     */
    private fun getCurrentFullscreenState(): Fragment.SavedState? {
        var previousFullscreen = activity.supportFragmentManager
        val currFull = getCurrentFullscreenFragment()

        return if (currFull == null) {
            null
        } else {
            previousFullscreen.saveFragmentInstanceState(currFull)
        }
    }

    /**
     * Each fragment is removed in its own transaction. routeRegister, the fallback and any queued
     * navigations are left as they are.
     */
    override fun clear() {
        navigationStack.clear()
        navigationHistory.clear()
        activity.supportFragmentManager.fragments.forEach {
            if (it != null) {
                activity.supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    /**
     * Overlays are never pushed, so this is the last non-overlay route, or null on an empty stack.
     */
    override fun getCurrentRoute(): String? {
        return navigationStack.peek()?.routeName
    }

    /**
     * Only FORWARD and OUTWARD carry a title; the empty string means "no title" to callers.
     */
    private fun getNavigationTitle(type: ForwardNavigationType): String {
        return when (type) {
            is ForwardNavigationType.FORWARD -> type.title
            is ForwardNavigationType.OUTWARD -> type.title
            else -> ""
        }
    }

    override fun init(activity: AppCompatActivity, navigationContainers: NavigationContainers) {
        this.activity = activity
        this.navigationContainers = navigationContainers
    }

    /**
     * The Disposable returned by subscribe is discarded, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    override fun navigateTo(route: String, forwardNavigationType: ForwardNavigationType, params: Any?) {
        // A blocked call skips every check below, including the empty-route check; the queued
        // route is validated only when replayed.
        if (blockNavigationCounter > 0) {
            pendingNavigation.add(PendingNavigationItem(route, forwardNavigationType, params))
            return
        }

        require(route.isNotEmpty()) { "[$route] can not be empty!" }

        Timber.tag("Router").d("Navigated to: $route")

        val routeFunction = routeRegister[route]
        // Fails before authorization is requested, so an unknown route with no fallback never
        // reaches the service.
        require(routeFunction != null || fallbackRoute != null) {
            "route = $route can not be found and there is no registered fallback feature!"
        }

        authorizationService
                .authorize(route)
                .subscribe(
                        {
                            // An unauthorized route changes nothing: no history entry, no stack
                            // change, no event.
                            if (it.isAuthorized) {
                                navigationHistory.push(route)

                                // A forward navigation into a container other than the main one is handled by the current fullscreen fragment
                                if (forwardNavigationType is ForwardNavigationType.FORWARD &&
                                        forwardNavigationType.containerId != null &&
                                        forwardNavigationType.containerId != navigationContainers.mainContainerId) {
                                    // If the main container holds no NavFragment, the request is
                                    // silently dropped here, yet the event below is still posted.
                                    val webview = getCurrentFullscreenFragment()?.internalRouter
                                    webview?.navigateTo(route, forwardNavigationType.containerId!!,
                                            forwardNavigationType.animation, LoadWebViewType.ROOT,
                                            getNavigationTitle(forwardNavigationType), params)
                                } else {
                                    // The when has no else, so these four cases cover every
                                    // ForwardNavigationType; only OVERLAY targets the overlay
                                    // container.
                                    val containerId = when (forwardNavigationType) {
                                        is ForwardNavigationType.FORWARD -> navigationContainers.mainContainerId
                                        is ForwardNavigationType.OUTWARD -> navigationContainers.mainContainerId
                                        is ForwardNavigationType.OVERLAY -> navigationContainers.overlayContainerId
                                        is ForwardNavigationType.INTERNAL -> navigationContainers.mainContainerId
                                    }

                                    // A callback route returns Unit, which is non-null, so the
                                    // fallback is not used and neither branch below puts anything
                                    // on screen.
                                    val newFeature = routeFunction?.invoke(params) ?: fallbackRoute!!.invoke(route)
                                    if (newFeature is Fragment) {
                                        // navigationType is added to existing arguments rather
                                        // than replacing them, so arguments set by the factory
                                        // survive.
                                        val arguments = newFeature.arguments
                                        if (arguments != null) {
                                            arguments.putSerializable("navigationType", forwardNavigationType)
                                        } else {
                                            val arg = Bundle()
                                            arg.putSerializable("navigationType", forwardNavigationType)
                                            newFeature.arguments = arg
                                        }

                                        // Before pushing, the outgoing item receives the current
                                        // fullscreen state, so a later back navigation to that
                                        // item can restore it. For example, with A on top,
                                        // navigating FORWARD to B saves A's state on A's item,
                                        // then pushes B.
                                        if (forwardNavigationType !is ForwardNavigationType.OVERLAY && newFeature !is OverlayFragment) {
                                            val currentItem = navigationStack.peek()
                                            val currentState = getCurrentFullscreenState()
                                            if (currentItem != null && currentState != null) {
                                                currentItem.savedState = currentState
                                            }
                                            navigationStack.push(route, null, containerId, forwardNavigationType)
                                        }

                                        // fragmentTitle is a BehaviorSubject, so a subscriber that
                                        // arrives after this call still receives the title.
                                        if (newFeature is NavFragment) {
                                            val title = getNavigationTitle(forwardNavigationType)
                                            if (title.isNotEmpty()) {
                                                (newFeature.fragmentTitle as BehaviorSubject<CharSequence>).onNext(title)
                                            }
                                        }

                                        // The last argument is true only for OVERLAY, which makes
                                        // putFragmentOnScreen add the fragment instead of
                                        // replacing the container content.
                                        putFragmentOnScreen(newFeature,
                                                containerId,
                                                forwardNavigationType.animation.enter,
                                                forwardNavigationType.animation.exit,
                                                forwardNavigationType is ForwardNavigationType.OVERLAY)
                                    } else if (newFeature is Intent) {
                                        // Activity routes are started directly and never enter
                                        // navigationStack.
                                        activity.startActivity(newFeature)
                                    }
                                }

                                // Posted for every authorized route, including callback and
                                // activity routes.
                                messageBroker.post(TargetNavigationEvent(route, forwardNavigationType))
                            }
                        },
                        { error -> Timber.tag("Router").e(error, "Authorization failed for: $route") }
                )
    }

    /**
     * Returns true when the back request was handled here, false when there was nothing to go back
     * to.
     */
    override fun navigateBack(reverseNavigationType: ReverseNavigationType): Boolean {
        return when (reverseNavigationType) {
            is ReverseNavigationType.OVERLAY -> {
                // With a route, its factory is invoked only to learn the fragment's class name,
                // which is the tag putFragmentOnScreen used; without one, the overlay container's
                // fragment is taken.
                val fragmentToDismiss =
                        if (!reverseNavigationType.route.isNullOrEmpty()) {
                            val yu = routeRegister[reverseNavigationType.route]

                            requireNotNull(yu, { "block screen route = ${reverseNavigationType.route} can not be found!" })

                            val overlay = activity.supportFragmentManager.findFragmentByTag(yu!!.invoke(null)::class.simpleName)
                            overlay
                        } else {
                            activity.supportFragmentManager.findFragmentById(navigationContainers.overlayContainerId)
                        }

                // Hide and remove share one transaction; commitAllowingStateLoss lets the
                // dismissal go through even after the activity has saved its state.
                if (fragmentToDismiss != null) {
                    val remove = activity.supportFragmentManager.beginTransaction()
                    remove.hide(fragmentToDismiss)
                    remove.remove(fragmentToDismiss)
                    remove.commitAllowingStateLoss()

                    messageBroker.post(TargetNavigationEvent(reverseNavigationType.route, reverseNavigationType))
                }

                // True is returned even when no overlay was found.
                return true
            }

            is ReverseNavigationType.CHRONOLOGICAL -> {
                // When the fullscreen fragment's internal router can go back, only the event is
                // posted and navigationStack is left untouched.
                val currentFulllscreen = getCurrentFullscreenFragment()
                return if (currentFulllscreen?.internalRouter?.isNavigationBackAvailable == true) {
                    messageBroker.post(TargetNavigationEvent(getCurrentFullscreenFragment()?.internalRouter?.currentRoute, reverseNavigationType))
                    true
                } else {
                    // The popped route's factory is invoked with null params and must yield a
                    // NavFragment, otherwise the cast throws ClassCastException.
                    val poped = navigationStack.pop(reverseNavigationType)

                    if (poped != null) {
                        val yu = routeRegister[poped.routeName]

                        val fragmentResult = yu?.invoke(null) ?: fallbackRoute!!.invoke(poped.routeName)
                        val pair = fragmentResult as NavFragment
                        pair.setInitialSavedState(poped.savedState)

                        // Uses the container and the reverse animation stored on the popped item,
                        // and replaces the container content.
                        putFragmentOnScreen(pair, poped.containerId!!, poped.reverseType!!.animation.enter, poped.reverseType!!.animation.exit, false)
                        messageBroker.post(TargetNavigationEvent(poped.routeName, reverseNavigationType))
                        true
                    } else {
                        false
                    }
                }
            }

            is ReverseNavigationType.ROOT -> {
                // Unlike the other branches, no saved state is applied, so the root screen is
                // recreated fresh; the result is true even on an empty stack.
                val poped = navigationStack.pop(reverseNavigationType)
                if (poped != null) {
                    val yu = routeRegister[poped.routeName]

                    val pair = (yu?.invoke(null) ?: fallbackRoute!!.invoke(poped.routeName)) as NavFragment
                    putFragmentOnScreen(pair, poped.containerId!!, poped.reverseType!!.animation.enter, poped.reverseType!!.animation.exit, false)

                    messageBroker.post(TargetNavigationEvent(poped.routeName, reverseNavigationType))
                }

                return true
            }

            else -> {
                // Same rebuild as the chronological pop: the saved state is restored and the
                // result is false when the stack yields nothing.
                val poped = navigationStack.pop(reverseNavigationType)
                if (poped != null) {
                    val yu = routeRegister[poped.routeName]

                    val pair = (yu?.invoke(null) ?: fallbackRoute!!.invoke(poped.routeName)) as NavFragment
                    pair.setInitialSavedState(poped.savedState)
                    putFragmentOnScreen(pair, poped.containerId!!, poped.reverseType!!.animation.enter, poped.reverseType!!.animation.exit, false)
                    messageBroker.post(TargetNavigationEvent(poped.routeName, reverseNavigationType))
                    true
                } else
                    false
            }
        }
    }

    /**
     * Calls nest: each blockNavigation needs a matching releaseNavigationBlock before queued
     * navigations run.
     */
    override fun blockNavigation() {
        setBlockNavigationCounter(blockNavigationCounter + 1)
    }

    override fun releaseNavigationBlock() {
        setBlockNavigationCounter(blockNavigationCounter - 1)
    }

    /**
     * All three register methods check only that the path is non-empty before storing the factory.
     */
    override fun registerActivity(path: String, routeInfo: (Any?) -> Intent) {
        require(path.isNotEmpty()) { "[$path] can not be empty!" }

        routeRegister.put(path, routeInfo)
    }

    override fun registerFragment(path: String, routeInfo: (Any?) -> Fragment) {
        require(path.isNotEmpty()) { "[$path] can not be empty!" }

        routeRegister.put(path, routeInfo)
    }

    override fun registerCallback(path: String, routeInfo: (Any?) -> Unit) {
        require(path.isNotEmpty()) { "[$path] can not be empty!" }

        routeRegister.put(path, routeInfo)
    }

    /**
     * Replaces any previously registered fallback.
     */
    override fun registerFallbackFeature(routeInfo: (Any?) -> Fragment) {
        fallbackRoute = routeInfo
    }

    /**
     * Posting to the main looper runs the transaction on the main thread after the current
     * message, so stack changes in the caller happen before the screen changes. Tags are class
     * simple names, so two fragments of one class share a tag.
     */
    private fun putFragmentOnScreen(fragment: Fragment, containerId: Int, enterAnimation: Int, exitAnimation: Int,
                                    isBlockScreen: Boolean) {
        Handler(Looper.getMainLooper()).post({
            when (fragment) {
                is OverlayFragment -> {
                    // An OverlayFragment is added without a container, with no animations, and
                    // only when no fragment with its tag exists, so repeated navigations do not
                    // stack duplicates.
                    val currentFragment = activity.supportFragmentManager.findFragmentByTag(fragment::class.simpleName)

                    if (currentFragment == null) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(fragment, fragment::class.simpleName)
                        transaction.commit()
                    }
                }

                is NavFragment -> {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(enterAnimation, exitAnimation)
                    // A block screen is added on top when absent; if one with the same tag exists,
                    // the transaction commits with no operations.
                    if (isBlockScreen) {
                        val currentFragment = activity.supportFragmentManager.findFragmentByTag(fragment::class.simpleName)

                        if (currentFragment == null) {
                            transaction.add(containerId, fragment, fragment::class.simpleName)
                        }
                    } else {
                        transaction.replace(containerId, fragment, fragment::class.simpleName)
                    }

                    transaction.commit()
                }
            }
        })
    }

    /**
     * Null when the main container is empty or holds something that is not a NavFragment.
     */
    override fun getCurrentFullscreenFragment(): NavFragment? {
        return activity.supportFragmentManager.findFragmentById(navigationContainers.mainContainerId) as? NavFragment
    }

    // Replays the navigations queued while blocked once the counter drops back to zero
    private fun setBlockNavigationCounter(blockNavigation: Int) {
        // Locks on this router, so concurrent block and release calls update the counter one at a
        // time.
        synchronized(this) {
            if (blockNavigation == 0) {
                blockNavigationCounter = blockNavigation
                // Replayed calls see a counter of zero, so they run rather than re-queue. The
                // finally clears the whole list, so an exception from one replayed call discards
                // the items after it.
                if (!pendingNavigation.isEmpty() && !isExecutingPendingNavigation) {
                    isExecutingPendingNavigation = true
                    try {
                        pendingNavigation.forEach {
                            navigateTo(it.route, it.forwardNavigationType, it.params)
                        }
                    } finally {
                        pendingNavigation.clear()
                        isExecutingPendingNavigation = false
                    }
                }

            } else if (blockNavigation < 0) {
                // An unmatched release is clamped at zero and replays nothing: at 0, a release
                // computes -1 and stores 0.
                blockNavigationCounter = 0
            } else {
                blockNavigationCounter = blockNavigation
            }
        }
    }

    /**
     * Read-only view of the factory set through registerFallbackFeature.
     */
    override val fallbackFeature: ((Any?) -> Fragment)? get() = fallbackRoute
}
