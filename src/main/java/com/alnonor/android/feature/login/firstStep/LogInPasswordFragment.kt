/*
 * Runs a login form screen from its view model by observing a captcha image string and three
 * visibility flags, which decode the image, reveal extra input fields and move focus. The username
 * and password survive recreation through the saved-state bundle, and an optional launch error
 * from the arguments is passed to the view model once. Only the captcha image listener hides the
 * loading indicator, which the flag listener and back button show while a new image is awaited.
 */
package com.alnonor.android.feature.login.firstStep

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.R
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import unnamed.LoginPasswordFragmentBinding
import unnamed.addOnPropertyChanged

class LogInPasswordFragment :
    BaseFragment<LoginPasswordFragmentBinding, LogInPasswordViewModel>(LogInPasswordViewModel::class) {

    /**
     * Read from the arguments in onActivityCreated, and null when the fragment was created without
     * an error.
     */
    private var launchError: ErrorReason? = null

    override fun getLayoutId(): Int = R.layout.fragment_login_password

    override fun inject() {
        LogInFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        // Decodes the Base64 text with default flags into a bitmap, while a null or empty value
        // hides the logo; the loading indicator is hidden in both cases.
        viewModel.captchaImage.addOnPropertyChanged {
            if (!it.get().isNullOrEmpty()) {
                val bytesData = Base64.decode(it.get(), 0)
                val decodedImage = BitmapFactory.decodeByteArray(bytesData, 0, bytesData.size)
                binding.logoImageView.setImageBitmap(decodedImage)
                show(binding.logoImageView)
            } else {
                hide(binding.logoImageView)
            }
            hide(binding.loadingIndicator)
        }

        viewModel.shouldShowCaptchaField.addOnPropertyChanged {
            // Only a change to true acts, so going back to false leaves the field visible.
            if (!it.get()) return@addOnPropertyChanged

            with(binding) {
                show(emailInputField)
                // Clears the old image and shows the spinner until the captcha listener receives
                // the next image.
                logoImageView.setImageResource(0)
                hide(logoImageView)
                show(loadingIndicator)
                checkFocus()
            }
        }

        viewModel.shouldShowSsnField.addOnPropertyChanged {
            if (!it.get()) return@addOnPropertyChanged
            show(binding.phoneInputField)
            checkFocus()
        }

        viewModel.shouldShowZipField.addOnPropertyChanged {
            if (!it.get()) return@addOnPropertyChanged
            show(binding.codeInputField)
            checkFocus()
        }

        // Restores the values that onSaveInstanceState stored, once the listeners are attached.
        savedInstanceState?.let {
            viewModel.username.set(it.getString(loginKey))
            viewModel.password.set(it.getString(passwordKey))
        }

        arguments?.let {
            @Suppress("DEPRECATION")
            launchError = it.getParcelable(launchErrorKey)

            launchError?.let { error ->
                binding.scrollView.post {
                    viewModel.handleLoginErrors(error)
                }

                // Removing the key stops the same error from being handled again when the fragment
                // is recreated with its retained arguments.
                arguments?.remove(launchErrorKey)
            }
        }

        with(binding) {
            backButton.setOnClickListener {
                // Requests a fresh captcha and resets the image area in the same way as the
                // captcha flag listener.
                this@LogInPasswordFragment.viewModel.setupCaptcha()
                logoImageView.setImageResource(0)
                hide(logoImageView)
                show(loadingIndicator)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(loginKey, viewModel.username.get())
        outState.putString(passwordKey, viewModel.password.get())
    }

    override fun onStart() {
        super.onStart()
        // Runs checkFocus each time the fragment starts.
        checkFocus()
    }

    // Focuses the first empty field, skipping optional fields that are not shown
    private fun checkFocus() {
        // Enables the chosen view as well as focusing it.
        val requestFocus: (View) -> View = {
            it.apply {
                isEnabled = true
                requestFocus()
            }
        }
        with(binding) {
            // Only the first true branch runs: with the password filled and the confirmation
            // empty, the confirmation gets focus even if a shown code field is also empty. When
            // all fields are filled, focus stays where it is.
            when {
                passwordEditText.text.isNullOrEmpty() -> requestFocus(passwordEditText)
                confirmPasswordEditText.text.isNullOrEmpty() -> requestFocus(confirmPasswordEditText)
                codeEditText.text.isNullOrEmpty() && codeEditText.isShown -> requestFocus(codeEditText)
                phoneEditText.text.isNullOrEmpty() && phoneEditText.isShown -> requestFocus(phoneEditText)
                emailEditText.text.isNullOrEmpty() && emailEditText.isShown -> requestFocus(emailEditText)
            }
        }
    }

    companion object {
        const val loginKey = "login_key"
        const val passwordKey = "password_key"
        const val launchErrorKey = "launch_error"

        /**
         * The key is stored even when launchError is null, and in that case onActivityCreated
         * finds nothing to handle.
         */
        fun newInstance(launchError: ErrorReason? = null): LogInPasswordFragment = LogInPasswordFragment()
            .apply { arguments = Bundle().apply { putParcelable(launchErrorKey, launchError) } }
    }
}
