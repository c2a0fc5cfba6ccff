/*
 * Shows the registration screen: a navigation bar, a web view taken from the view model and two
 * regulatory widgets driven by view model state. onActivityCreated sets the bar's action and
 * title, moves the shared web view into this fragment's container and loads the registration URL,
 * then wires the strip and the ribbon. Both widgets follow observable fields on the view model
 * through property-change listeners, while the navigation type decides what they show for internal
 * navigation. onResume restarts the strip's timer when the session state allows it.
 */
package com.alnonor.android.feature.registration

import android.os.Bundle
import android.view.ViewGroup
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.registration.databinding.FragmentRegistrationBinding
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.hide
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
        RegistrationFeature.component.inject(this)
    }

    /**
     * Holds the view model's web view, so it can outlive this fragment's views; it is set in
     * onActivityCreated before any use.
     */
    private lateinit var webView: SbtWebView


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Forward navigation gets a back arrow and every other navigation type a close button;
        // both kinds of click go to the same view model handler.
        registration_navigation_bar.setLeftAction(
            if (navigationType is ForwardNavigationType.FORWARD) {
                SbtNavigationBar.ActionLeft.BACK
            } else {
                SbtNavigationBar.ActionLeft.CLOSE
            }
        ).setOnClickListener {
            viewModel.onNavigationActionClicked()
        }

        // A title given to the fragment wins over the translated default, and a present but null
        // value becomes an empty title.
        if (fragmentTitle.hasValue()) {
            registration_navigation_bar.setTitle(fragmentTitle.value ?: "")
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

            // The web view is added to the registration_webview container only after it has been
            // detached from any previous parent, since a view can have only one parent.
            registration_webview.addView(this)

            // The registration URL is loaded on every onActivityCreated call, including after the
            // fragment's views are recreated.
            this.loadUrl(
                viewModel.registrationUrl,
                LoadWebViewType.ROOT,
                true
            )
        }
        initRegulatoryStrip()
        initRegulationRibbon()
    }

    override fun onResume() {
        super.onResume()

        // Resumes the strip's timer on each resume only while a session is active.
        if (viewModel.regulatoryStripState.canShowTimer()) {
            binding.registrationRegulatoryStrip.resume()
        }
    }

    private fun initRegulationRibbon() {
        // Under INTERNAL navigation each message change hides the ribbon instead of showing text;
        // otherwise the new message is bound to it.
        viewModel.regulationRibbonState.regulationRibbonMessage.addOnPropertyChanged {
            if (navigationType is ForwardNavigationType.INTERNAL) {
                binding.registrationRegulationRibbon.hide()
            } else {
                binding.registrationRegulationRibbon.bindText(it.get())
            }
        }

        binding.registrationRegulationRibbon.setOnClickListener {
            viewModel.onRegulationRibbonClick()
        }
    }

    private fun initRegulatoryStrip() {
        // The strip's visibility follows the boolean showRegulatoryStrip, showing it when true and
        // hiding it when false.
        viewModel.regulatoryStripState.showRegulatoryStrip.addOnPropertyChanged {
            if (it.get()) {
                binding.registrationRegulatoryStrip.show()
            } else {
                binding.registrationRegulatoryStrip.hide()
            }
        }

        // Each change to the logos field passes the new logo list to the strip.
        viewModel.regulatoryStripState.logos.addOnPropertyChanged {
            binding.registrationRegulatoryStrip.setLogos(it.get())
        }

        // Clock, timer and login/server times are assigned before resume() so that resume()
        // works with them.
        binding.registrationRegulatoryStrip.apply {
            timerTextTemplate = viewModel.getTranslation(RegistrationFeatureKeys.TranslationKeys.SESSION_TIMER_LOG_IN_TIME)
            setTimeZone(viewModel.regulatoryStripState.sessionTimerTimeZone)
            isClockEnabled = viewModel.regulatoryStripState.isClockEnabled
            isTimerEnabled = viewModel.regulatoryStripState.isTimerEnabled
            timeOfLogin = viewModel.regulatoryStripState.timeOfLogin
            timeOfServer = viewModel.regulatoryStripState.timeOfServer
            // Logo taps are sent to the regulatory strip state together with the tapped logo.
            onLogoClicked = { viewModel.regulatoryStripState.onRegulatoryLogoClicked(it) }
            resume()

            // The INTERNAL check runs after resume() and sets the first visibility, but the
            // isVisible listener still shows or hides the strip on later changes.
            if (navigationType is ForwardNavigationType.INTERNAL) {
                binding.registrationRegulatoryStrip.hide()
            } else {
                binding.registrationRegulatoryStrip.show()
            }

            // With no active session the timer container is hidden; otherwise resume() runs again
            // with the clock and timer settings assigned above.
            if (viewModel.regulatoryStripState.canShowTimer()) {
                resume()
            } else {
                hideTimerContainer()
            }
        }
    }
}
