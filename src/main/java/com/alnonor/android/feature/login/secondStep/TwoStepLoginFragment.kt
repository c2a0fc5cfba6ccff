/*
 * Drives the second login step, where the user types a one-time code on an on-screen numeric
 * keyboard or pastes it from the clipboard. The fragment reads its parameters from the arguments
 * bundle, sets the subtitle and resend button for the auth type, and passes the username to the
 * view model. Each change to the sectioned input field is pushed into the view model's
 * verificationCode. It also watches two view model observables: a prefilled code that fills the
 * field, and a progress flag that locks the keyboard and hides the resend button while a login
 * runs.
 */
package com.alnonor.android.feature.login.secondStep

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import unnamed.addOnPropertyChanged
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.android.feature.login.R
import com.alnonor.android.feature.login.databinding.FragmentLoginTwoStepBinding
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import com.alnonor.android.uikit.base.SbtSectionedFields
import com.alnonor.android.uikit.composite.SbtNumericKeyboard
import com.alnonor.android.uikit.utils.gone
import com.alnonor.android.uikit.utils.invisible
import com.alnonor.android.uikit.utils.visible
import com.alnonor.core.services.authentication.entity.TwoStepAuthType
import kotlinx.android.synthetic.main.fragment_login_two_step.*

class TwoStepLoginFragment : BaseFragment<FragmentLoginTwoStepBinding, TwoStepLogInViewModel>(TwoStepLogInViewModel::class) {

    companion object {
        const val PARAMS_KEY = "PARAMS"

        /**
         * The params are stored under PARAMS_KEY, and onActivityCreated reads them back and casts
         * them, so callers must pass a value carrying both type and loginData.
         */
        fun newInstance(params: TwoStepFragmentParams?): TwoStepLoginFragment {
            val fragment = TwoStepLoginFragment()
            val args = Bundle().apply {
                putParcelable(PARAMS_KEY, params)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_two_step

    override fun inject() = LogInFeature.injector.inject(this)

    override fun onResume() {
        super.onResume()

        // Focus is requested on each resume, and the paste button is refreshed in a posted task
        // that runs later on the UI thread, so the clipboard is checked again whenever the user
        // returns to the screen.
        input_field?.let {
            it.requestFocus()

            it.post {
                togglePasteButtonVisibility()
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setViewModel(viewModel)

        val params = arguments?.get(PARAMS_KEY) as TwoStepFragmentParams

        // GA hides the resend button and SMS and EMAIL show it; the progress observer below
        // applies the same rule again when loading ends.
        when (params.type) {
            TwoStepAuthType.GA -> {
                lbl_subtitle.text = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_SUBTITLE_GOOGLE)
                btn_resend_code.invisible()
            }
            TwoStepAuthType.SMS -> {
                lbl_subtitle.text = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_SUBTITLE_SMS)
                btn_resend_code.visible()
            }
            TwoStepAuthType.EMAIL -> {
                lbl_subtitle.text = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_SUBTITLE_EMAIL)
                btn_resend_code.visible()
            }
        }

        viewModel.username = params.loginData

        // The clipboard value is empty unless it is a six-digit code, so a tap on any other
        // content appends nothing.
        btn_paste_code.setOnClickListener { input_field.append(getValueFromClipboard()) }

        numeric_keyboard.setKeyboardClickListener(object : SbtNumericKeyboard.KeyboardClickListener {
            override fun onKeyClick(char: Char) {
                input_field.append(char.toString())
            }

            override fun onDeleteClick() {
                input_field.deleteLast()
            }
        })

        // Each change sends the whole current code, not just the last key, so the view model
        // always holds the full value.
        input_field.setCodeChangeListener(object : SbtSectionedFields.CodeChangeListener {
            override fun onCodeChanged(code: String) {
                viewModel.verificationCode.set(code)
            }
        })

        // A null or empty prefilled code is ignored, so clearing it does not wipe what the user
        // typed.
        addOnPropertyChanged(viewModel.prefilledCode, { observable ->
            observable.get()?.takeIf { it.isNotEmpty() }?.let {
                input_field.setCode(it)
            }
        })

        // The resend button is hidden during loading even for SMS and EMAIL, and the type check
        // afterwards restores it.
        addOnPropertyChanged(viewModel.twoStepLoginIsInProgress, { loading ->
            when (loading.get()) {
                true -> {
                    numeric_keyboard.isEnabled = false
                    two_step_login_progress.visible()

                    btn_resend_code.invisible()
                }
                else -> {
                    numeric_keyboard.isEnabled = true
                    two_step_login_progress.gone()

                    when (params.type) {
                        TwoStepAuthType.GA -> btn_resend_code.invisible()
                        else -> btn_resend_code.visible()
                    }
                }
            }
        })
    }

    private fun togglePasteButtonVisibility() {
        val clipboardCode = getValueFromClipboard()
        // For a clipboard holding 123456, the button shows the translated label, a line break,
        // then "1 2 3 4 5 6 " with a trailing space.
        when (clipboardCode.isEmpty()) {
            true -> btn_paste_code.gone()
            else -> {

                // Shows the code spaced out, one digit after another
                val formatted = StringBuilder()
                formatted.append(viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_BUTTON_FROM_CLIPBOARD))
                formatted.append("\n")
                clipboardCode.forEach { format ->
                    formatted.append(format).append(" ")
                }

                btn_paste_code.text = formatted.toString()
                btn_paste_code.visible()
            }
        }
    }

    // Returns the clipboard text only if it is a six-digit code, else an empty string
    private fun getValueFromClipboard(): String {

        context?.also { context ->
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).also {
                // Only the first clip item is read, and only after checking that the clip holds at
                // least one item.
                if (it.hasPrimaryClip() && it.primaryClip?.itemCount ?: 0 > 0) {
                    it.primaryClip?.getItemAt(0)?.coerceToText(context)?.trim().toString().also {
                        // For example, " 123456 " is accepted after trimming, while "12345" or
                        // "12a456" is rejected.
                        if (it.length == 6 && it.matches(Regex("[0-9]+"))) {
                            return it
                        }
                    }
                }
            }
        }

        // Reached when there is no context, no clip, or the text fails the six-digit check.
        return ""
    }


}
