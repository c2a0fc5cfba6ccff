/*
 * Shows the location block screen as a data-bound fragment whose primary button sends the user to
 * this app's system settings page.
 */
package com.alnonor.android.feature.multistate

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.multistate.databinding.FragmentMultiStateLocationBlockBinding
import kotlinx.android.synthetic.main.fragment_multi_state_location_block.*

class MultiStateLocationBlockFragment :
    BaseFragment<FragmentMultiStateLocationBlockBinding, MultiStateLocationBlockViewModel>(MultiStateLocationBlockViewModel::class) {

    companion object {
        fun newInstance() = MultiStateLocationBlockFragment()
    }

    override fun getLayoutId() = R.layout.fragment_multi_state_location_block

    override fun inject() {
        // Uses the component held by MultiStateFeature, the same one the selector screen injects
        // from.
        MultiStateFeature.getComponent().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setViewModel(viewModel)

        block_screen_view.setPrimaryButtonOnClickListener {
            // context is null while the fragment is detached, and the click then does nothing; the
            // view model builds the intent from this app's package name.
            context?.let {
                it.startActivity(viewModel.getAppSettingsIntent(it.packageName))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
