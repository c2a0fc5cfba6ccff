/*
 * Shows the maintenance screen through a data-bound layout backed by UnderMaintenanceViewModel. It
 * injects from the feature's shared component. Once the activity exists, it connects the view
 * model to the layout and sends the primary button click to the view model.
 */
package com.alnonor.android.feature.undermaintenance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.base.FragmentHelper
import com.alnonor.android.feature.undermaintenance.databinding.FragmentUnderMaintenanceBinding

class UnderMaintenanceFragment : BaseFragment<FragmentUnderMaintenanceBinding, UnderMaintenanceViewModel>(UnderMaintenanceViewModel::class) {

    override fun getLayoutId() = R.layout.fragment_under_maintenance

    override fun inject() {
        UnderMaintenanceFeature.getComponent().inject(this)
    }

    companion object {
        fun newInstance(): UnderMaintenanceFragment {
            return UnderMaintenanceFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This lets the layout's binding expressions read the view model.
        binding.viewModel = viewModel
        binding.underMaintenance.setPrimaryButtonOnClickListener {
            // The cast throws if the fragment is not attached to an AppCompatActivity when the
            // button is clicked.
            viewModel.handlePrimaryClick(activity as AppCompatActivity)
        }

        FragmentHelper.setUp(this)
    }
}
