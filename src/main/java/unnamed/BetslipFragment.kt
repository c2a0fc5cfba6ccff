/*
 * Hosts a shared betslip web view inside a fragment that has a navigation bar. After the activity
 * is created, the toolbar is set up from the navigation type. The web view from the view model is
 * then moved into this fragment's frame, and the betslip endpoint is loaded only if the view is
 * not already on a betslip URL. On detach, the web view is handed to the activity when it
 * implements WebViewConsumer.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.betslip.BetslipFeature
import com.alnonor.android.feature.betslip.BetslipFeatureKeys
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.view.SbtWebView

class BetslipFragment: BaseFragment<FragmentBetslipBinding, BetslipViewModel>(
    viewModelClass = BetslipViewModel::class
) {

    companion object {
        fun newInstance() = BetslipFragment()
    }

    override fun getLayoutId() = R.layout.fragment_betslip

    override fun inject() {
        BetslipFeature.component.inject(this)
    }

    lateinit var webView: SbtWebView

    /**
     * FORWARD gets a back arrow and every other type gets a close action, with both routed to
     * viewModel.onBackPressed. INTERNAL hides the bar entirely.
     */
    private fun initToolbar() {
        requireView()
            .findViewById<SbtNavigationBar>(R.id.betslip_navigation_bar)
            .setLeftAction(
                if(navigationType is ForwardNavigationType.FORWARD)
                    SbtNavigationBar.ActionLeft.BACK
                else
                    SbtNavigationBar.ActionLeft.CLOSE
            )
            .setOnClickListener { viewModel.onBackPressed() }

        requireView()
            .findViewById<SbtNavigationBar>(R.id.betslip_navigation_bar)
            .setTitle(viewModel.getTranslation(BetslipFeatureKeys.TranslationKeys.BETSLIP_TITLE))

        if(navigationType is ForwardNavigationType.INTERNAL) {
            requireView().findViewById<SbtNavigationBar>(R.id.betslip_navigation_bar).hide()
        } else {
            requireView().findViewById<SbtNavigationBar>(R.id.betslip_navigation_bar).show()
        }
    }

    private fun initWebView() {
        val newWebView = viewModel.getBetslipWebView()
        webView = newWebView

        // The shared web view may still be attached to another container
        newWebView.parent?.let {
            (it as ViewGroup).removeView(webView)
        }
        requireView().findViewById<FrameLayout>(R.id.betslip_webview).addView(newWebView)

        val vm = viewModel
        // Skipping the reload when a betslip URL is already shown keeps the reattached view on its
        // current page.
        if(!vm.isBetslipUrl(webView.url)) {
            webView.loadUrl(vm.getBetslipEndpoint(), LoadWebViewType.ROOT, true)
        }
    }



    /**
     * Both init steps call requireView, so they must run once the view exists, as it does here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initToolbar()
        initWebView()
    }

    override fun onDetach() {
        // The safe cast means activities that are not consumers just drop the reference.
        val activity = activity as? WebViewConsumer
        activity?.accept(webView)
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
