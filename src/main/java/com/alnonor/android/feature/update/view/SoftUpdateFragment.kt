/*
 * Shows the soft update screen. Update runs the view model's update and, once that completes,
 * moves on just as Later does; a failure shows the translated update error in a snackbar and
 * leaves the user on this screen.
 */
package com.alnonor.android.feature.update.view

import android.os.Bundle
import com.alnonor.android.R
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.base.FragmentHelper
import com.alnonor.android.feature.update.UpdateFeature
import com.alnonor.android.feature.update.UpdateFeatureKeys
import com.google.android.material.snackbar.Snackbar
import unnamed.FragmentUpdateSoftBinding
import unnamed.UpdateViewModel

/**
 * Offers the update and lets the user go on without it.
 */
class SoftUpdateFragment :
    BaseFragment<FragmentUpdateSoftBinding, UpdateViewModel>(UpdateViewModel::class) {

    companion object {
        fun newInstance() = SoftUpdateFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_update_soft

    override fun inject() {
        UpdateFeature.get().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel

        binding.btnUpdate.setOnClickListener {
            // The subscription is kept in disposables with the fragment's other subscriptions.
            viewModel.updateApp(requireContext()).subscribe({ viewModel.skipUpdate() }) {
                Snackbar.make(binding.root, viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.UPDATE_ERROR), Snackbar.LENGTH_LONG).show()
            }.also { disposables.add(it) }
        }
        binding.btnLater.setOnClickListener { viewModel.skipUpdate() }

        FragmentHelper.setUp(this)
    }
}
