package com.alnonor.core.services.router.navigation

import java.io.Serializable

/**
 * Each subtype supplies its own default animation, which callers may override; the result is kept
 * in animation. Being sealed, a when over the four subtypes needs no else branch. Serializable
 * lets an instance travel in a Bundle or saved state, so any field added to a subtype must also be
 * serializable or writing it fails at runtime.
 */
sealed class ForwardNavigationType(val animation: AnimationType) :
    NavigationType, Serializable {
    /**
     * Easy way of doing simple forward navigation.
     * For more complex scenarios, use [ForwardNavigationType.INTERNAL], [ForwardNavigationType.OVERLAY] or [ForwardNavigationType.OUTWARD]
     */
    class FORWARD(
        val containerId: Int? = null,
        val title: String = "",
        animationOverride: AnimationType = AnimationType.FORWARD
    ) : ForwardNavigationType(animationOverride)

    /**
     * Replaces the root of the navigation stack of a tab in the bottom navigation
     */
    class OUTWARD(
        val title: String = "",
        animationOverride: AnimationType = AnimationType.OUTWARD
    ) : ForwardNavigationType(animationOverride)

    /**
     * Pops in new context over the current activity
     */
    class OVERLAY(
        /**
         * Override default navigation type configuration
         */
        animationOverride: AnimationType = AnimationType.LATERAL
    ) : ForwardNavigationType(animationOverride)

    /**
     * It uses the [ForwardNavigationConfiguration.containerId] or [ForwardNavigationConfiguration.activityContainerId] depending if the current activity is in focus or not.
     * If even that is not set the engine will try to search just a [FragmentContainerView] view.

     * If even that is not found, then if defaults to the special internal navigation
     */
    class INTERNAL(
        animationOverride: AnimationType = AnimationType.FORWARD
    ) : ForwardNavigationType(animationOverride)
}
