/*
 * Builds the drawer's contents once the activity exists. For each item of the view model it
 * appends a label to the binding's list, with translated text, small font and padding. A tap first
 * hands the item to the view model, then asks the enclosing home screen to close the drawer.
 */
package com.alnonor.android.feature.home.drawer

import android.os.Bundle
import androidx.core.widget.TextViewCompat
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.home.HomeFeature
import com.alnonor.android.feature.home.HomeScreenFragment
import com.alnonor.android.feature.home.R
import com.alnonor.android.feature.home.databinding.FragmentNavigationDrawerBinding
import com.alnonor.android.uikit.base.SbtLabel
import unnamed.AdditionalViewModel

/**
 * The home screen's drawer: the configured menu items, each opening its route in the current tab.
 */
class NavigationDrawerFragment :
    BaseFragment<FragmentNavigationDrawerBinding, AdditionalViewModel>(AdditionalViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_navigation_drawer

    override fun inject() {
        HomeFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Labels are appended to whatever the list already holds; nothing is cleared first.
        viewModel.items.forEach { item ->
            binding.items.addView(SbtLabel(requireContext()).apply {
                text = viewModel.translate(item.text)
                TextViewCompat.setTextAppearance(this, R.style.FontSmall)
                // Padding is in pixels: 48 left and right, 32 top and bottom.
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    // If this fragment is not inside a HomeScreenFragment, the item is still
                    // handled but the drawer stays open.
                    viewModel.onItemClicked(item)
                    (parentFragment as? HomeScreenFragment)?.closeNavigationDrawer()
                }
            })
        }
    }
}
