/*
 * Builds the quick bet dialog once its activity is created: it injects itself from the feature
 * component, hands the view model to the binding, and fills the labels and stepper from the view
 * model. The stepper starts at the model's current amount and reports each change back. Each quick
 * stake gets an equal-width button that sets the stepper to that stake. The main button's action
 * is left to the view model, and the negative-error view's button dismisses the dialog.
 */
package com.alnonor.android.feature.quickbet

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alnonor.android.feature.quickbet.databinding.FragmentQuickBetDialogBinding
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtStepper
import kotlinx.android.synthetic.main.layout_quick_bet_negative_error_dialog.view.btn_primary
import unnamed.BaseBindingFragment
import unnamed.CurrencyInputFilter
import unnamed.R

/**
 * Places a bet of one tap: the stake by the stepper or a quick stake, what it returns, and the
 * button whose action follows the state.
 */
class QuickBetDialog : BaseBindingFragment<FragmentQuickBetDialogBinding, QuickBetDialogViewModel>(QuickBetDialogViewModel::class) {

    override val layoutId: Int = R.layout.fragment_quick_bet_dialog

    override fun injectDependencies() {
        QuickBetFeature.component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(viewModel)
        binding.labelEventName.text = viewModel.getEventNameText()
        binding.labelMarketName.text = viewModel.getMarketNameText()
        binding.stepper.decimalSeparator = viewModel.getCurrencyDecimalSeparator()
        binding.stepper.setInputFilters(arrayOf(CurrencyInputFilter()))
        binding.stepper.setValue(viewModel.currentBetAmount.get().toFloat(), false)
        // Every stepper change is passed to the view model as a Double.
        binding.stepper.onValueChangedListener = object : SbtStepper.OnValueChangedListener {
            override fun onValueChanged(value: Float) = viewModel.onBetValueChanged(value.toDouble())
        }
        viewModel.getQuickStakes().forEach { stake ->
            binding.layoutQuickStakes.addView(SbtButton(requireAttachedContext()).apply {
                // A width of 0 with weight 1 splits the row equally among the stake buttons.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                text = stake
                setOnClickListener { binding.stepper.setValue(stake.toFloat(), true) }
            })
        }
        binding.btnMain.setOnClickListener { viewModel.onMainButtonClicked(it) }
        // The negative error layout's own primary button, reached through its synthetic view id.
        binding.negativeError.btn_primary.setOnClickListener { dismiss() }
    }
}
