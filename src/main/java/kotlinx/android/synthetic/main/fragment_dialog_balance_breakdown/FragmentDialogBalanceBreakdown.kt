package kotlinx.android.synthetic.main.fragment_dialog_balance_breakdown

import androidx.fragment.app.Fragment
import com.alnonor.android.feature.balance.R
import com.alnonor.android.uikit.base.SbtButton

// The views of fragment_dialog_balance_breakdown, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.balance_deposit: SbtButton get() = requireView().findViewById(R.id.balance_deposit)
val Fragment.balance_transfer: SbtButton get() = requireView().findViewById(R.id.balance_transfer)
