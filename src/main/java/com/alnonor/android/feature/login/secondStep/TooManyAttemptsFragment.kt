/*
 * Shows the too-many-attempts login layout with the same TwoStepErrorsViewModel, where only the
 * secondary action is forwarded to the view model.
 */
package com.alnonor.android.feature.login.secondStep

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.R
import com.alnonor.android.feature.login.databinding.FragmentLoginTooManyAttemptsBinding

class TooManyAttemptsFragment : BaseFragment<FragmentLoginTooManyAttemptsBinding, TwoStepErrorsViewModel>(TwoStepErrorsViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_login_too_many_attempts

    /**
     * Supplies dependencies through the login feature's injector, as the code-expired screen does.
     */
    override fun inject() {
        LogInFeature
                .injector
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        // No primary-button listener is set here, so only the secondary action reaches the view
        // model.
        binding.errorView.setSecondaryButtonOnClickListener { viewModel.onSecondaryButtonClick() }
    }

    companion object {
        fun newInstance(): TooManyAttemptsFragment = TooManyAttemptsFragment()
    }
}
