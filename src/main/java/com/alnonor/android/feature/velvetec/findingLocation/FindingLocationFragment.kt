/*
 * The overlay registered for the find-location route; its view comes from
 * fragment_finding_location, drawn in the theme that ThemeHelper holds for the fragment.
 */
package com.alnonor.android.feature.velvetec.findingLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.alnonor.android.feature.velvetec.R
import unnamed.OverlayFragment
import unnamed.ThemeHelper

/**
 * The overlay shown while the device's location is checked.
 */
class FindingLocationFragment : OverlayFragment() {

    /**
     * Inflating through a clone bound to a ContextThemeWrapper makes the layout's theme attributes
     * resolve against the fragment's theme rather than the activity's.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.cloneInContext(ContextThemeWrapper(requireContext(), ThemeHelper.getThemeResId(this)))
            .inflate(R.layout.fragment_finding_location, container, false)
}
