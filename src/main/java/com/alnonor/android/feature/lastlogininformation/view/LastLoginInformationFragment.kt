/*
 * Shows the last-login entries in a list whose contents follow LastLoginInformationViewModel. Once
 * the activity is created, the fragment binds the view model to the layout and sets up the
 * navigation bar. It then subscribes the adapter to the view model's observable list, so each
 * change replaces the displayed items. inject() hands the fragment to the feature injector.
 */
package com.alnonor.android.feature.lastlogininformation.view

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import unnamed.addOnPropertyChanged
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationFeature
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys
import com.alnonor.android.feature.lastlogininformation.R
import com.alnonor.android.feature.lastlogininformation.databinding.FragmentLastLoginInformationBinding
import com.alnonor.android.feature.lastlogininformation.view.adapter.LastLoginInformationAdapter
import com.alnonor.android.feature.lastlogininformation.view.adapter.LastLoginInformationItemDecoration
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import unnamed.LastLoginInformationViewModel
import com.alnonor.android.uikit.utils.setupWithAdapter
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import kotlinx.android.synthetic.main.fragment_last_login_information.*

class LastLoginInformationFragment : BaseFragment<FragmentLastLoginInformationBinding, LastLoginInformationViewModel>(LastLoginInformationViewModel::class) {

    // Created with the fragment instance and reused whenever the list is set up again.
    private val adapter = LastLoginInformationAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_last_login_information

    override fun inject() {
        LastLoginInformationFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Assigned before the list and bar setup so that layout bindings already see the view
        // model.
        binding.viewModel = viewModel

        initNavigationBar()
        initLastLoginInformationList()
    }

    private fun initLastLoginInformationList() {
        rv_last_login_information.also {
            it.setupWithAdapter(adapter, 1)
            it.addItemDecoration(LastLoginInformationItemDecoration(requireContext()))
            // Item changes are taken not to alter the list's own size, which lets it skip a full
            // relayout.
            it.setHasFixedSize(true)

            // A null list value becomes an empty list, so the adapter is cleared rather than left
            // holding stale items.
            addOnPropertyChanged(viewModel.lastLoginInformationList) { list ->
                adapter.setItems(list.get() ?: emptyList())
            }
        }
    }

    private fun initNavigationBar() {
        nav_bar.apply {
            title = viewModel.getTranslation(LastLoginInformationKeys.TranslationKeys.LAST_LOGIN_INFORMATION_TITLE)
            // Forward navigation gets a back arrow, and any other type, null included, gets a
            // close action. Both actions call onBackPressed on the view model.
            setLeftAction(
                when (navigationType) {
                    is ForwardNavigationType.FORWARD -> SbtNavigationBar.ActionLeft.BACK
                    else -> SbtNavigationBar.ActionLeft.CLOSE
                }).setOnClickListener { viewModel.onBackPressed() }
        }
    }

    companion object {
        const val TAG = "LastLoginInformationFragment"

        fun newInstance() = LastLoginInformationFragment()
    }
}
