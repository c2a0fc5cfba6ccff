package com.alnonor.android.feature.landing.entity

/**
 * How often a logged-out user sees the landing screen: on the first launch only, never or on
 * every launch.
 */
enum class LandingScreenDisplayFrequency {
    ONCE, NEVER, ALWAYS
}
