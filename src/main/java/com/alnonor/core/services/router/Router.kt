/*
 * Declares the routing contract. Callers register builders keyed by path: builders for fragments,
 * side-effect callbacks and activity intents, plus one fallback fragment builder. Each builder
 * takes an optional params value of type Any?. init takes the host activity and its navigation
 * containers, and navigation can be blocked and later released.
 */
package com.alnonor.core.services.router

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import unnamed.NavFragment
import unnamed.NavigationContainers

/**
 * Provides API for routing.
 * */
interface Router {

    companion object {
        const val TAG = "Router"
    }

    fun registerFragment(path: String, routeInfo: ((Any?) -> Fragment))

    fun registerCallback(path: String, routeInfo: ((Any?) -> Unit))

    fun registerActivity(path: String, routeInfo: ((Any?) -> Intent))

    fun registerFallbackFeature(routeInfo: ((Any?) -> Fragment))

    /**
     * Nullable because no fallback may be registered, and the builder itself may still return null
     * instead of a fragment.
     */
    val fallbackFeature: ((Any?) -> Fragment?)?

    val routeRegister: Map<String, ((Any?) -> Any)>

    fun getCurrentRoute(): String?

    fun init(activity: AppCompatActivity, navigationContainers: NavigationContainers)

    /**
     * params defaults to null, so the route builder receives null when the caller passes nothing.
     */
    fun navigateTo(route: String, forwardNavigationType: ForwardNavigationType, params: Any? = null)

    fun navigateBack(reverseNavigationType: ReverseNavigationType): Boolean

    fun clear()

    fun blockNavigation()

    fun releaseNavigationBlock()

    fun getCurrentFullscreenFragment(): NavFragment?
}
