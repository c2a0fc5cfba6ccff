package com.alnonor.core.services.router.navigation

import java.io.Serializable

sealed class ReverseNavigationType(val animation: AnimationType) :
    NavigationType, Serializable {

    /**
     * Back to the first screen of the whole stack.
     */
    class ROOT(animationOverride: AnimationType = AnimationType.CHRONOLOGICAL) : ReverseNavigationType(animationOverride)

    /**
     * Dismisses the overlay of [route], or the one in the overlay container when no route is given.
     */
    class OVERLAY(
        val route: String? = null,
        animationOverride: AnimationType = AnimationType.LATERAL
    ) : ReverseNavigationType(animationOverride)

    /**
     * Closes the innermost stack opened by an outward navigation.
     */
    class CLOSE(animationOverride: AnimationType = AnimationType.CHRONOLOGICAL) : ReverseNavigationType(animationOverride)

    /**
     * Back to the first screen of the innermost stack.
     */
    class UPWARD(animationOverride: AnimationType = AnimationType.CHRONOLOGICAL) : ReverseNavigationType(animationOverride)

    /**
     * Back to the previous screen.
     */
    class CHRONOLOGICAL(animationOverride: AnimationType = AnimationType.CHRONOLOGICAL) : ReverseNavigationType(animationOverride)
}
