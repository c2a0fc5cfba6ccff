package com.alnonor.core.services.impl.webView

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class WebViewServiceImpl : WebViewService {

    /**
     * The device's web view package, once [getWebViewInfo] has run; null where the system does not
     * tell it (before Android 8) or has none.
     */
    var webViewPackage: PackageInfo? = null
        private set

    private lateinit var context: Context
    private val webViews = mutableMapOf<WebViewService.WebviewContext, SbtWebView>()

    override fun getWebViewInfo(activity: Activity): Completable = Completable.fromAction {
        context = activity.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewPackage = WebView.getCurrentWebViewPackage()
        }
        Timber.tag("WebViewService").d("Web view: ${webViewPackage?.packageName} ${webViewPackage?.versionName}")
    }

    override fun getWebView(context: WebViewService.WebviewContext) = webView(context)

    override fun evaluateJavascript(script: String, context: WebViewService.WebviewContext): Single<String> =
        Single.create<String> { emitter -> webView(context).evaluateJavascript(script) { emitter.onSuccess(it ?: "") } }
            .subscribeOn(AndroidSchedulers.mainThread())

    private fun webView(webviewContext: WebViewService.WebviewContext) = webViews.getOrPut(webviewContext) { SbtWebView(context) }
}
