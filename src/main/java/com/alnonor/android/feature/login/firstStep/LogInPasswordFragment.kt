package com.alnonor.android.feature.login.firstStep

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.R
import com.alnonor.android.feature.login.databinding.FragmentLoginPasswordBinding
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.authentication.entity.error.ErrorReason

internal class LogInPasswordFragment :
    BaseFragment<FragmentLoginPasswordBinding, LogInPasswordViewModel>(LogInPasswordViewModel::class) {

    private var launchError: ErrorReason? = null

    override fun getLayoutId(): Int = R.layout.fragment_login_password

    override fun inject() {
        LogInFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        viewModel.captchaImage.addOnPropertyChanged {
            if (!it.get().isNullOrEmpty()) {
                // Flag 0 is Base64.DEFAULT.
                val bytesData = Base64.decode(it.get(), 0)
                val decodedImage = BitmapFactory.decodeByteArray(bytesData, 0, bytesData.size)
                binding.imgCaptcha.setImageBitmap(decodedImage)
                show(binding.imgCaptcha)
            } else {
                hide(binding.imgCaptcha)
            }
            // The spinner is hidden whether an image arrived or the value was cleared.
            hide(binding.progressCaptcha)
        }

        viewModel.shouldShowCaptchaField.addOnPropertyChanged {
            // Only a change to true reveals the fields. False leaves the layout as it is, and it
            // is never hidden here.
            if (!it.get()) return@addOnPropertyChanged

            with(binding) {
                show(layoutCaptcha)
                // Clears the previous captcha so a stale image is not shown while the new one
                // loads.
                imgCaptcha.setImageResource(0)
                hide(imgCaptcha)
                show(progressCaptcha)
                checkFocus()
            }
        }

        viewModel.shouldShowSsnField.addOnPropertyChanged {
            if (!it.get()) return@addOnPropertyChanged
            show(binding.layoutSsn)
            checkFocus()
        }

        viewModel.shouldShowZipField.addOnPropertyChanged {
            if (!it.get()) return@addOnPropertyChanged
            show(binding.layoutZip)
            checkFocus()
        }

        // Restores typed credentials after recreation; these keys are written in
        // onSaveInstanceState.
        savedInstanceState?.let {
            viewModel.login.set(it.getString(loginKey))
            viewModel.password.set(it.getString(passwordKey))
        }

        arguments?.let {
            @Suppress("DEPRECATION")
            launchError = it.getParcelable(launchErrorKey)

            launchError?.let { error ->
                binding.scrollView.post {
                    viewModel.handleLoginErrors(error)
                }

                // Removed so a recreated fragment does not handle the same launch error a second
                // time.
                arguments?.remove(launchErrorKey)
            }
        }

        with(binding) {
            // Back reloads a fresh captcha, and the spinner stays until captchaImage changes.
            backButton.setOnClickListener {
                viewModel.setupCaptcha()
                imgCaptcha.setImageResource(0)
                hide(imgCaptcha)
                show(progressCaptcha)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(loginKey, viewModel.login.get())
        outState.putString(passwordKey, viewModel.password.get())
    }

    override fun onStart() {
        super.onStart()
        // Also called when a field is revealed, so focus moves to it if it is empty.
        checkFocus()
    }

    // Focuses the first empty field, skipping optional fields that are not shown
    private fun checkFocus() {
        val requestFocus: (View) -> View = {
            it.apply {
                isEnabled = true
                requestFocus()
            }
        }
        with(binding) {
            when {
                fldLogin.text.isNullOrEmpty() -> requestFocus(fldLogin)
                fldPassword.text.isNullOrEmpty() -> requestFocus(fldPassword)
                // isShown also requires every ancestor to be visible, so fields inside a hidden
                // layout are skipped.
                fldZip.text.isNullOrEmpty() && fldZip.isShown -> requestFocus(fldZip)
                fldSsn.text.isNullOrEmpty() && fldSsn.isShown -> requestFocus(fldSsn)
                fldCaptcha.text.isNullOrEmpty() && fldCaptcha.isShown -> requestFocus(fldCaptcha)
            }
        }
    }

    companion object {
        const val loginKey = "login_key"
        const val passwordKey = "password_key"
        const val launchErrorKey = "launch_error"

        fun newInstance(): LogInPasswordFragment = LogInPasswordFragment()
    }
}
