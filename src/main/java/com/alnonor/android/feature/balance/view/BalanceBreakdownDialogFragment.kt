/*
 * Shows the balance breakdown as a dialog bound to a view model supplied through the feature's
 * shared component. Once the activity is created, it binds the view model and wires the deposit
 * and transfer buttons. Each button sends its label to the view model, then closes the dialog. The
 * dialog also closes when the view model's dismissView flag becomes true.
 */
package com.alnonor.android.feature.balance.view

import android.annotation.SuppressLint
import android.os.Bundle
import java.util.Locale
import com.alnonor.android.feature.balance.BalanceBreakdownFeature
import unnamed.BalanceBreakdownViewModel
import com.alnonor.android.feature.balance.R
import com.alnonor.android.feature.balance.databinding.FragmentDialogBalanceBreakdownBinding
import unnamed.BaseBindingFragment
import com.alnonor.android.uikit.base.SbtButton
import kotlinx.android.synthetic.main.fragment_dialog_balance_breakdown.*
import unnamed.addOnPropertyChanged
import unnamed.capitalize

class BalanceBreakdownDialogFragment : BaseBindingFragment<FragmentDialogBalanceBreakdownBinding, BalanceBreakdownViewModel>(BalanceBreakdownViewModel::class) {

    override val layoutId: Int = R.layout.fragment_dialog_balance_breakdown
    override fun injectDependencies() {
        BalanceBreakdownFeature.getComponent().inject(this)
    }

    companion object {
        fun newInstance(): BalanceBreakdownDialogFragment {
            return BalanceBreakdownDialogFragment()
        }
    }

    /**
     * Lint is suppressed because lowercasing uses the device default locale.
     */
    @SuppressLint("DefaultLocale")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Lets expressions in the layout's data binding read state from the view model.
        binding.viewModel = viewModel

        // The cast requires this view to be an SbtButton; any other view type throws a
        // ClassCastException on click.
        balance_deposit.setOnClickListener {
            // The label is lowercased using the device default locale, then passed through
            // capitalize, so the string sent can differ between locales.
            viewModel.onBalanceDepositClicked((it as SbtButton).text.toString().lowercase(Locale.getDefault()).capitalize())
            dismiss()
        }

        balance_transfer.setOnClickListener {
            viewModel.onBalanceTransferClicked((it as SbtButton).text.toString().lowercase(Locale.getDefault()).capitalize())
            dismiss()
        }

        // Lets the view model close the dialog itself; a change to false is ignored.
        addOnPropertyChanged(viewModel.dismissView) {
            if (it.get()) {
                dismiss()
            }
        }
    }
}
