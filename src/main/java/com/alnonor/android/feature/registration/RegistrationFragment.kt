package com.alnonor.android.feature.registration

import android.os.Bundle
import android.view.ViewGroup
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.registration.databinding.FragmentRegistrationBinding
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.setTextOrHide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.view.SbtWebView
import kotlinx.android.synthetic.main.fragment_registration.*
import unnamed.addOnPropertyChanged

class RegistrationFragment : BaseFragment<FragmentRegistrationBinding, RegistrationViewModel>(RegistrationViewModel::class) {

    companion object {
        fun create(): RegistrationFragment {
            return RegistrationFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_registration
    }

    override fun inject() {
        RegistrationFeature.get().inject(this)
    }

    private lateinit var webView: SbtWebView


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Forward navigation shows a back arrow; any other navigation type shows a close action.
        registration_navigation_bar.setLeftAction(
            if (navigationType is ForwardNavigationType.FORWARD) {
                SbtNavigationBar.ActionLeft.BACK
            } else {
                SbtNavigationBar.ActionLeft.CLOSE
            }
        ).setOnClickListener {
            viewModel.onNavigationActionClicked()
        }

        if (fragmentTitle.isSet()) {
            // A set but null title becomes an empty title, not the translated default.
            registration_navigation_bar.setTitle(fragmentTitle.get() ?: "")
        } else {
            registration_navigation_bar.setTitle(
                viewModel.getTranslation(
                    RegistrationFeatureKeys.TranslationKeys.REGISTRATION_TITLE
                )
            )
        }
        webView = viewModel.webView
        webView.apply {
            // The shared web view may still be attached to a previous container
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }

            // addView throws IllegalStateException for a view that still has a parent, so the
            // removal above must come first.
            registration_webview.addView(this)

            this.load(
                viewModel.registrationUrl,
                loadType = LoadWebViewType.ROOT
            )
        }
        initRegulatoryStrip()
        initRegulationRibbon()
    }

    override fun onResume() {
        super.onResume()

        // Re-prepares the strip on each resume only while a session is active.
        if (viewModel.regulatoryStripState.isSessionActive) {
            binding.registrationRegulatoryStrip.prepare()
        }
    }

    private fun initRegulationRibbon() {
        viewModel.regulationRibbonState.text.addOnPropertyChanged {
            // This runs on every text change, so INTERNAL navigation keeps the ribbon hidden
            // whatever text arrives.
            if (navigationType is ForwardNavigationType.INTERNAL) {
                binding.registrationRegulationRibbon.hide()
            } else {
                binding.registrationRegulationRibbon.setTextOrHide(it.get())
            }
        }

        binding.registrationRegulationRibbon.setOnClickListener {
            viewModel.onRegulationRibbonClick()
        }
    }

    private fun initRegulatoryStrip() {
        viewModel.regulatoryStripState.isVisible.addOnPropertyChanged {
            if (it.get()) {
                binding.registrationRegulatoryStrip.show()
            } else {
                binding.registrationRegulatoryStrip.hide()
            }
        }

        viewModel.regulatoryStripState.logos.addOnPropertyChanged {
            binding.registrationRegulatoryStrip.setLogos(it.get())
        }

        // Clock, timer and login/server times are assigned before prepare() so that prepare()
        // works with them.
        binding.registrationRegulatoryStrip.apply {
            setTimerTextTemplate(viewModel.getTranslation(RegistrationFeatureKeys.TranslationKeys.SESSION_TIMER_LOG_IN_TIME))
            setTimeZone(viewModel.regulatoryStripState.timeZone)
            isClockEnabled = viewModel.regulatoryStripState.isClockEnabled
            isTimerEnabled = viewModel.regulatoryStripState.isTimerEnabled
            timeOfLogin = viewModel.regulatoryStripState.timeOfLogin
            timeOfServer = viewModel.regulatoryStripState.timeOfServer
            onLogoClicked = { viewModel.regulatoryStripState.onLogoClicked(it) }
            prepare()

            // The INTERNAL check runs after prepare() and sets the first visibility, but the
            // isVisible listener still shows or hides the strip on later changes.
            if (navigationType is ForwardNavigationType.INTERNAL) {
                binding.registrationRegulatoryStrip.hide()
            } else {
                binding.registrationRegulatoryStrip.show()
            }

            // The timer runs only during an active session; otherwise its container is hidden and
            // the other strip content stays.
            if (viewModel.regulatoryStripState.isSessionActive) {
                resume()
            } else {
                hideTimerContainer()
            }
        }
    }
}
