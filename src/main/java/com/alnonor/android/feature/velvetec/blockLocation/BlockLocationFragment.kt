/*
 * Shows a block screen bound to BlockLocationViewModel, and when its primary button is tapped,
 * starts an activity from an intent that the view model builds from the app's package name.
 * Dependencies are injected through inject(), and the layout comes from getLayoutId().
 * onActivityCreated binds the view model first, then wires the click listener.
 */
package com.alnonor.android.feature.velvetec.blockLocation

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.velvetec.VelveTecFeature
import com.alnonor.android.feature.velvetec.R
import com.alnonor.android.feature.velvetec.databinding.FragmentBlockLocationBinding
import kotlinx.android.synthetic.main.fragment_block_location.block_screen_view

internal class BlockLocationFragment: BaseFragment<FragmentBlockLocationBinding, BlockLocationViewModel>(BlockLocationViewModel::class) {

    companion object {
        fun newInstance() = BlockLocationFragment()
    }

    override fun getLayoutId(): Int  = R.layout.fragment_block_location

    override fun inject() {
        VelveTecFeature.component().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(viewModel)
        val v = block_screen_view
        v.setPrimaryButtonOnClickListener{
            // The context is null while the fragment is detached, so a tap at that moment does
            // nothing.
            context?.let{ context ->
                val slp = viewModel.buildLocationSettingsIntent(context.packageName)
                context.startActivity(slp)
            }
        }
    }

}
