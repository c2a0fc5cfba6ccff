package com.alnonor.android.feature.casino

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.alnonor.android.R
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.webview.databinding.FragmentWebViewBinding
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import unnamed.WebViewConsumer
import unnamed.WebViewViewModel

/**
 * The casino: its page in the CASINO web view, which CasinoFeature logs in and out with the user.
 * A script handed with the route (such as the free spins pop-up) runs on that page.
 */
class CasinoFragment : BaseFragment<FragmentWebViewBinding, WebViewViewModel>(WebViewViewModel::class) {

    companion object {
        private const val SCRIPT_KEY = "script"

        fun newInstance(script: String?) = CasinoFragment().apply {
            arguments = Bundle().apply { putString(SCRIPT_KEY, script) }
        }
    }

    @Inject
    lateinit var webViewService: WebViewService

    lateinit var webView: SbtWebView

    override fun getLayoutId(): Int = R.layout.fragment_web_view

    override fun inject() {
        CasinoFeature.injector.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        webView = webViewService.getWebView(WebViewService.WebviewContext.CASINO)
        // The casino web view may still be in the screen that showed it before.
        (webView.parent as? ViewGroup)?.removeView(webView)
        binding.container.addView(webView)

        // The casino page already shown is kept as it is, with the game the user has open.
        if (webView.currentRoute != Routes.CASINO.path) {
            webView.loadUrl(Routes.CASINO.path, LoadWebViewType.ROOT, true)
        }
        arguments?.getString(SCRIPT_KEY)?.let {
            webViewService.evaluateJavascript(it, WebViewService.WebviewContext.CASINO).subscribe({}, { error -> Log.e("CasinoFragment", "Casino script could not be evaluated", error) }).addTo(disposables)
        }
    }

    override fun onDetach() {
        // The web view goes back to the activity, unless another screen has taken it already.
        if (this::webView.isInitialized && webView.parent === binding.container) (activity as? WebViewConsumer)?.accept(webView)
        super.onDetach()
    }
}
