/*
 * Shows the code-expired login layout, binding the TwoStepErrorsViewModel to it and forwarding the
 * error view's two buttons to that view model. The fragment holds no state of its own.
 */
package com.alnonor.android.feature.login.secondStep

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.R
import com.alnonor.android.feature.login.databinding.FragmentLoginCodeExpiredBinding

class CodeExpiredFragment : BaseFragment<FragmentLoginCodeExpiredBinding, TwoStepErrorsViewModel>(TwoStepErrorsViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_login_code_expired

    /**
     * Supplies this fragment's dependencies through the login feature's injector.
     */
    override fun inject() {
        LogInFeature
                .injector
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        // Wires both the primary and the secondary buttons, unlike the too-many-attempts screen,
        // which wires only the secondary one.
        binding.errorView.setPrimaryButtonOnClickListener { viewModel.onPrimaryButtonClick() }
        binding.errorView.setSecondaryButtonOnClickListener { viewModel.onSecondaryButtonClick() }
    }

    companion object {
        /**
         * Takes no arguments, so every instance is built the same way.
         */
        fun newInstance(): CodeExpiredFragment = CodeExpiredFragment()
    }
}
