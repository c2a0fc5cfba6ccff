package com.alnonor.android.feature.webview.internalwebview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.R
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.webview.WebViewFeature
import com.alnonor.android.feature.webview.databinding.FragmentWebViewBinding
import com.alnonor.android.uikit.composite.loadingScreen.LoadingScreenType
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.rxkotlin.addTo
import unnamed.NavFragment
import unnamed.WebViewConsumer
import unnamed.WebViewViewModel
import unnamed.addOnPropertyChanged
import unnamed.isTabletDevice

/**
 * Shows a web route in the shared sport web view, behind the native loading screen while the page
 * loads; the page's file choosers are served by an [ImagePicker].
 */
class WebViewFragment : BaseFragment<FragmentWebViewBinding, WebViewViewModel>(WebViewViewModel::class) {

    companion object {
        private const val ROUTE_KEY = "route"

        fun newInstance(route: String) = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ROUTE_KEY, route) }
        }
    }

    private val imagePicker = ImagePicker()

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    lateinit var webView: SbtWebView

    override fun getLayoutId(): Int = R.layout.fragment_web_view

    override fun inject() {
        WebViewFeature.component.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLoadingScreen()
        viewModel.preloadUrl(requireContext())

        webView = viewModel.getSportWebView(::showFileChooser)
        // The shared web view may still be in the screen that showed it before.
        (webView.parent as? ViewGroup)?.removeView(webView)
        binding.container.addView(webView)

        addOnPropertyChanged(webView.loadingStatus) {
            if (it.get()?.isLoading() == true && viewModel.nativeLoadingConfig.displayOption != LoadingScreenType.NO_DISPLAY) {
                binding.loadingScreen.show()
                binding.loadingScreen.startAnimating()
            } else {
                binding.loadingScreen.stopAnimating()
                binding.loadingScreen.hide()
            }
        }.addTo(disposables)

        // The page the web view shows already is kept as it is.
        val route = requireArguments().getString(ROUTE_KEY).orEmpty()
        if (webView.currentRoute != route) {
            val loadType = arguments?.getSerializable(NavFragment.LOAD_TYPE_KEY) as? LoadWebViewType ?: LoadWebViewType.ROOT
            viewModel.handleNewUrl(webView, route, true, loadType)
        }

        imagePicker.uriSubject.subscribe { result ->
            filePathCallback?.onReceiveValue((result as? ImagePicker.Result.Success)?.let { arrayOf(it.uri) })
            filePathCallback = null
        }.addTo(disposables)
    }

    private fun initLoadingScreen() {
        val config = viewModel.nativeLoadingConfig
        when (config.displayOption) {
            LoadingScreenType.NO_DISPLAY -> Unit
            LoadingScreenType.TEXT -> binding.loadingScreen.displayText(
                viewModel.getLoadingScreenBackground(),
                config.subtitle?.let { viewModel.getTranslation(it) },
                config.title?.let { viewModel.getTranslation(it) },
                config.description?.let { viewModel.getTranslation(it) }
            )
            LoadingScreenType.CUSTOM -> binding.loadingScreen.displayCustom(
                viewModel.getLoadingScreenBackground(), config.topImageUrl, (activity as AppCompatActivity).isTabletDevice()
            )
        }
    }

    /**
     * A page asks for a file: from the camera when it wants a capture, else from the documents of
     * the types it accepts.
     */
    private fun showFileChooser(callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?) {
        filePathCallback = callback
        val from = if (params?.isCaptureEnabled == true) ImagePicker.From.CAMERA else ImagePicker.From.GALLERY
        imagePicker.pick(from, this, params?.acceptTypes?.filter { it.isNotEmpty() }?.toTypedArray()?.takeIf { it.isNotEmpty() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!imagePicker.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // The loading screen's animation would go on without its screen.
        binding.loadingScreen.stopAnimating()
        super.onDestroyView()
    }

    override fun onDetach() {
        // The shared web view goes back to the activity, which frees it for the next screen,
        // unless that screen has taken it already.
        if (this::webView.isInitialized && webView.parent === binding.container) (activity as? WebViewConsumer)?.accept(webView)
        super.onDetach()
    }
}
