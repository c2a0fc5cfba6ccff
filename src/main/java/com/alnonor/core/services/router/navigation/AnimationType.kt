package com.alnonor.core.services.router.navigation

import com.alnonor.android.R

/**
 * Enter and exit animations of a fragment transaction; 0 means none.
 */
enum class AnimationType(val enter: Int, val exit: Int) {
    NONE(0, 0),
    FORWARD(R.anim.nav_slide_in_right, R.anim.nav_slide_out_left),
    CHRONOLOGICAL(android.R.anim.slide_in_left, android.R.anim.slide_out_right),
    LATERAL(android.R.anim.fade_in, android.R.anim.fade_out),
    OUTWARD(android.R.anim.fade_in, android.R.anim.fade_out)
}
