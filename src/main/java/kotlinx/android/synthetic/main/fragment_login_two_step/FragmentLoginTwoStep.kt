/*
 * Typed getters for the views of the two-step login layout. Each getter looks its view up again in
 * the fragment's view on every call and keeps nothing. Calling one before the fragment's view
 * exists, or after it is gone, makes requireView throw.
 */
package kotlinx.android.synthetic.main.fragment_login_two_step

import androidx.fragment.app.Fragment
import com.alnonor.android.feature.login.R
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.base.SbtLoadingIndicator
import com.alnonor.android.uikit.base.SbtSectionedFields
import com.alnonor.android.uikit.composite.SbtNumericKeyboard

// The views of fragment_login_two_step, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.input_field: SbtSectionedFields get() = requireView().findViewById(R.id.input_field)
/**
 * A view that is missing or of another class only fails when a getter is called, not when the
 * fragment starts.
 */
val Fragment.lbl_subtitle: SbtLabel get() = requireView().findViewById(R.id.lbl_subtitle)
val Fragment.btn_resend_code: SbtButton get() = requireView().findViewById(R.id.btn_resend_code)
val Fragment.btn_paste_code: SbtButton get() = requireView().findViewById(R.id.btn_paste_code)
val Fragment.numeric_keyboard: SbtNumericKeyboard get() = requireView().findViewById(R.id.numeric_keyboard)
val Fragment.two_step_login_progress: SbtLoadingIndicator get() = requireView().findViewById(R.id.two_step_login_progress)
