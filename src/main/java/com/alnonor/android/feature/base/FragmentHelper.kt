package com.alnonor.android.feature.base

import androidx.fragment.app.Fragment

object FragmentHelper {

    /**
     * A screen shown in the overlay container takes the touches, so nothing under it can be
     * pressed.
     */
    fun setUp(fragment: Fragment) {
        fragment.view?.isClickable = true
    }
}
