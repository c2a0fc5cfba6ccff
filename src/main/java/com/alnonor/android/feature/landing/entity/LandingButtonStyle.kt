/*
 * The styles a landing button can take: primary or secondary, bounded or text-only.
 */
package com.alnonor.android.feature.landing.entity

enum class LandingButtonStyle {
    PRIMARY_BOUNDED, SECONDARY_BOUNDED, PRIMARY_TEXT, SECONDARY_TEXT
}
