/*
 * Shows the terms and conditions screen: a navigation bar whose title, left action and accept
 * button come from the view model, above a web view that the view model supplies. Setup runs in
 * onActivityCreated, once the view exists. It binds the view model, sends back and accept clicks
 * to it, and loads tcPath into the web view.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.webView.view.SbtWebView

class TermsConditionsFragment : BaseFragment<FragmentTermsConditionsBinding, TermsConditionsViewModel>(TermsConditionsViewModel::class) {

    private lateinit var webView: SbtWebView

    override fun getLayoutId(): Int = R.layout.fragment_terms_conditions

    override fun inject() {
        LogInFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        requireView().findViewById<SbtNavigationBar>(R.id.tc_header).title = viewModel.getTranslation(TranslationKeys.TC_TITLE)
        // Forward navigation gets a back action. Any other navigation type gets a close action.
        val actionLeftType = if (navigationType is ForwardNavigationType.FORWARD) SbtNavigationBar.ActionLeft.BACK else SbtNavigationBar.ActionLeft.CLOSE
        requireView().findViewById<SbtNavigationBar>(R.id.tc_header).setLeftAction(actionLeftType).setOnClickListener { viewModel.onBackPressed() }
        requireView().findViewById<SbtNavigationBar>(R.id.tc_header).addRightButton(requireContext(), viewModel.getTranslation(TranslationKeys.TC_ACCEPT_BUTTON_TEXT), SbtNavigationBar.ButtonType.SECONDARY).setOnClickListener { viewModel.onAcceptTC() }
        requireView().findViewById<SbtNavigationBar>(R.id.tc_header).update()

        webView = viewModel.getSportWebView()

        // Android refuses to add a view that already has a parent. The web view comes from the
        // view model and may still sit in an earlier layout, so it is detached first.
        if (webView.parent != null) {
            (webView.parent as ViewGroup).removeView(webView)
        }
        (requireView().findViewById<FrameLayout>(R.id.tc_webview)).addView(webView)
        webView.loadUrl(viewModel.tcPath)
    }

    companion object {
        fun newInstance() = TermsConditionsFragment()
    }
}
