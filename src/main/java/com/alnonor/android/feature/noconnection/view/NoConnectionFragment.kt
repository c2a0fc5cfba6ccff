/*
 * Inflates fragment_no_connection and takes its view model factory and router from the feature's
 * component. Once the activity exists, it hands the view model to the binding so the block screen
 * shows the translated texts.
 */
package com.alnonor.android.feature.noconnection.view

import android.os.Bundle
import com.alnonor.android.R
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.base.FragmentHelper
import com.alnonor.android.feature.noconnection.NoConnectionFeature
import com.alnonor.android.feature.noconnection.databinding.FragmentNoConnectionBinding

/**
 * Shown over everything while the device is offline; the feature closes it when the connection
 * comes back.
 */
class NoConnectionFragment :
    BaseFragment<FragmentNoConnectionBinding, NoConnectionViewModel>(NoConnectionViewModel::class) {

    companion object {
        fun newInstance() = NoConnectionFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_no_connection

    override fun inject() {
        NoConnectionFeature.component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding needs the model before its first rebind; without it, executeBindings leaves
        // the texts unset.
        binding.viewModel = viewModel
        FragmentHelper.setUp(this)
    }
}
