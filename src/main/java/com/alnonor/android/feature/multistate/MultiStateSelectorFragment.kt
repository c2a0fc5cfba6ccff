/*
 * Lists the states in a vertical RecyclerView and lets the user pick one. The view model's
 * translatedStates observable drives the adapter: each change pushes the selected index and the
 * state list into it. A tapped item goes back to the view model together with the host activity.
 * The navigation bar title is a translated string, and its back action also goes to the view
 * model.
 */
package com.alnonor.android.feature.multistate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.multistate.databinding.FragmentMultiStateSelectorBinding
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import kotlinx.android.synthetic.main.fragment_multi_state_selector.*
import unnamed.addOnPropertyChanged

class MultiStateSelectorFragment :
    BaseFragment<FragmentMultiStateSelectorBinding, MultiStateSelectorViewModel>(
        MultiStateSelectorViewModel::class
    ) {

    /**
     * The click lambda reads viewModel and activity only when an item is tapped; the cast fails if
     * the host activity is not an AppCompatActivity.
     */
    private val statesAdapter = MultiStateSelectorAdapter(onItemClick = {
        viewModel.onStateSelected(activity as AppCompatActivity, it)
    })

    companion object {
        fun newInstance() = MultiStateSelectorFragment()
    }

    override fun getLayoutId() = R.layout.fragment_multi_state_selector

    override fun inject() {
        MultiStateFeature.getComponent().inject(this)
    }

    private fun initNavigationBar() {
        nav_bar.apply {
            title =
                viewModel.getTranslation(MultiStateFeatureKeys.TranslationKeys.MULTI_STATE_SELECTOR_TITLE_TEXT)

            setLeftAction(SbtNavigationBar.ActionLeft.BACK).setOnClickListener {
                viewModel.onBackPressed()
            }
        }
    }

    private fun initStatesAdapter() {
        rv_states.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        rv_states.adapter = statesAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initNavigationBar()
        initStatesAdapter()

        addOnPropertyChanged(viewModel.translatedStates) {
            // A null value leaves the adapter unchanged.
            it.get()?.let {
                statesAdapter.setSelectedIndex(it.selectedStateIndex)
                statesAdapter.setItems(it.states)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
