/*
 * Keeps a parcelable history of routes grouped into named stacks, and shows the matching fragments
 * in the child containers of a parent NavFragment. init must supply the parent and the outer
 * Router before any navigation call, because both are lateinit. navigateTo builds a feature from
 * the router's route register or its fallback. It stores the outgoing fragment's saved state on
 * the current stack item, then pushes the new route and places the fragment. navigateBack and
 * goToScreen pop or switch stacks, then rebuild the fragment from the chosen item and its saved
 * state. Every fragment swap is posted to the main looper.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alnonor.core.services.router.InternalRouter
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.InternalNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType

class NavigationRouter() : InternalRouter {

    /**
     * This stack is the only state written to a parcel, so parent, router and the listener must be
     * set again after a restore.
     */
    private var stack = InternalNavigationStack()

    /**
     * Invoked on the main thread right after each posted fragment replacement is committed.
     */
    override var onNavigationListener: (() -> Unit)? = null
    override fun init(parent: NavFragment, router: Router) {
        this.parent = parent
        this.router = router
    }

    private lateinit var parent: NavFragment
    private lateinit var router: Router

    /**
     * Rebuilds the stack from the parcel, or starts an empty stack when nothing is read; init is
     * still required before any navigation.
     */
    constructor(parcel: Parcel) : this() {
        stack = parcel.readParcelable(NavigationRouter::class.java.classLoader) ?: InternalNavigationStack()
    }

    override val currentStackId
        get() = stack.currentStackId

    override val currentRoute
        get() = stack.currentItem?.routeName

    /**
     * True only when more than one item is stacked; with a size of 2, one pop is possible.
     */
    override val isNavigationBackAvailable
        get() = stack.size > 1

    override fun clear() {
        stack.clear()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(stack, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun navigateTo(
        route: String,
        containerId: Int,
        animationType: AnimationType,
        loadWebViewType: LoadWebViewType,
        title: String,
        params: Any?
    ) {
        // With no active stack, nothing is pushed or shown and the call returns quietly.
        if (stack.currentStackId == null) {
            return
        }

        val registeredFeature = router.routeRegister[route]
        // Throws IllegalArgumentException only when the route is unregistered and no fallback
        // exists; otherwise the fallback is built from the route name.
        require(registeredFeature != null || router.fallbackFeature != null) {
            "route = $route can not be found" + " " + "and there is no registered fallback feature!"
        }

        val feature = registeredFeature?.invoke(params) ?: router.fallbackFeature!!.invoke(route)

        if (feature is NavFragment) {
            // Existing arguments are updated in place; a new Bundle is built and assigned only
            // when the fragment has none.
            feature.arguments?.apply {
                putSerializable(
                    "navigationType", ForwardNavigationType.INTERNAL()
                )

                putSerializable(
                    "loadType", loadWebViewType
                )

            } ?: Bundle().apply {
                putSerializable(
                    "navigationType", ForwardNavigationType.INTERNAL()
                )

                putSerializable(
                    "loadType", loadWebViewType
                )
            }.run {
                feature.arguments = this
            }

            // The outgoing fragment's state is stored on the item being left, before the push, so
            // navigateBack can restore it later.
            if (getStateForCurrentFragment(containerId) != null) {
                stack.currentItem?.savedState = getStateForCurrentFragment(containerId)
            }

            // Newly pushed items start with no saved state.
            stack.push(route, null, containerId)

            if (title.isNotEmpty()) {
                feature.fragmentTitle.onNext(title)
            }

            putFragmentOnScreen(feature, containerId, animationType.enter, animationType.exit)

        } else {
            // Features that are not NavFragments go to the outer router instead of this container.
            router.navigateTo(route, ForwardNavigationType.INTERNAL())
        }
    }

    override fun navigateBack(): Boolean {
        // popTo returns the item to show, or null when nothing can be popped, in which case false
        // is returned.
        stack.popTo(InternalNavigationType.CHRONOLOGICAL())?.let {
            putFragmentOnScreen(
                getFragmentByScreen(it), it.containerId, AnimationType.CHRONOLOGICAL.enter, AnimationType.CHRONOLOGICAL.exit
            )

            return true
        }

        return false
    }

    override fun goToScreen(stackId: String, route: String, containerId: Int, title: String) {

        if (getStateForCurrentFragment(containerId) != null) {
            stack.currentItem?.savedState = getStateForCurrentFragment(containerId)
        }

        // Same stack: return to its root. If popTo yields nothing, the fragment already in the
        // container is told it is visible, or the route is opened when the container is empty.
        if (stack.currentStackId == stackId) {
            val isMovedToRoot = stack.popTo(InternalNavigationType.ROOT())

            if (isMovedToRoot != null) {
                putFragmentOnScreen(
                    getFragmentByScreen(isMovedToRoot), isMovedToRoot.containerId, AnimationType.NONE.enter, AnimationType.NONE.exit
                )

            } else {
                val fragment = parent.childFragmentManager.findFragmentById(containerId)

                if (fragment == null) {
                    navigateToFallback(route, containerId, title)

                } else {
                    if (fragment is ScreenListener) {
                        fragment.onScreenVisible()
                    }
                }
            }

        } else {
            // Another stack: switch to it, then show its current item or start it with the given
            // route.
            stack.switchStack(stackId)

            navigateToFallback(route, containerId, title)
        }
    }

    private fun navigateToFallback(route: String, containerId: Int, title: String) {
        // A stack with a current item has that item rebuilt; an empty stack gets the route pushed
        // through navigateTo, with no animation and the current load type.
        stack.currentItem?.apply {

            putFragmentOnScreen(getFragmentByScreen(this), this.containerId, AnimationType.NONE.enter, AnimationType.NONE.exit)

        } ?: navigateTo(route, containerId, AnimationType.NONE, LoadWebViewType.CURRENT, title)
    }

    private fun putFragmentOnScreen(
        newFragment: Fragment, containerId: Int, enterAnimation: Int, exitAnimation: Int
    ) {
        // Posting defers the transaction to a later main-looper message even when called on the
        // main thread, so the stack is already updated by the time the swap runs.
        Handler(Looper.getMainLooper()).post {
            // A parent screen that has left meanwhile takes no screen; one leaving has its state
            // saved already, so the screen is put without being kept in that state.
            if (!parent.isAdded) return@post
            parent.childFragmentManager.beginTransaction().setCustomAnimations(
                enterAnimation, exitAnimation
            ).replace(containerId, newFragment).commitAllowingStateLoss()

            onNavigationListener?.invoke()
        }
    }

    /**
     * Fragments are rebuilt from the route name with null params, so params given to navigateTo
     * are not replayed; the stored saved state is applied before the fragment is added.
     */
    private fun getFragmentByScreen(screenPushed: StackContent.ForwardItem): Fragment =
        ((router.routeRegister[screenPushed.routeName]?.invoke(null)
                ?: router.fallbackFeature?.invoke(screenPushed.routeName)) as Fragment).apply {
            setInitialSavedState(screenPushed.savedState)
        }

    /**
     * Null when the container holds no fragment.
     */
    private fun getStateForCurrentFragment(containerId: Int): Fragment.SavedState? =
        with(parent.childFragmentManager) {
            findFragmentById(containerId)?.let {
                saveFragmentInstanceState(it)
            }
        }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Restores routers from parcels through the parcel constructor.
     */
    class Creator : Parcelable.Creator<NavigationRouter> {
        override fun createFromParcel(parcel: Parcel) = NavigationRouter(parcel)

        override fun newArray(size: Int) = arrayOfNulls<NavigationRouter>(size)
    }
}
