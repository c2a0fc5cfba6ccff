package com.alnonor.core.services.router.navigation

import java.io.Serializable

/**
 * Both subtypes default to the chronological animation, so without an override they differ only in
 * back-stack handling. Being sealed, a when here is exhaustive.
 */
sealed class InternalNavigationType(val animation: AnimationType) :
    NavigationType, Serializable {
    /**
     * The default of the navigation, where it automatically pops the last page if present
     * in the back stack.
     *
     * This is the most common navigation, specially when it comes to onboarding flows.
     */
    class CHRONOLOGICAL(
        animationOverride: AnimationType = AnimationType.CHRONOLOGICAL
    ) : InternalNavigationType(animationOverride)

    /**
     * Customer doesn't have the option to navigate back, such as onboarding, error page or password expired.
     */
    class ROOT(
        animationOverride: AnimationType = AnimationType.CHRONOLOGICAL
    ) : InternalNavigationType(animationOverride)
}
