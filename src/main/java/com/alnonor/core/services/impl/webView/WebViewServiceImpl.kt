package com.alnonor.core.services.impl.webView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.WebViewService.WebviewContext
import com.alnonor.core.services.webView.view.SbtWebView
import com.google.gson.JsonParser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import unnamed.BetSlipWebClient
import unnamed.GlobalConfig
import unnamed.PlatformWebClient

class WebViewServiceImpl(private val configurationService: ConfigurationService) : WebViewService {

    /**
     * The device's web view package, once [getWebViewInfo] has run; null where the system does not
     * tell it (before Android 8) or has none.
     */
    var webViewPackage: PackageInfo? = null
        private set

    private val webViews = mutableMapOf<WebviewContext, SbtWebView>()

    override fun getWebViewInfo(activity: Activity): Completable = Completable.fromAction {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewPackage = WebView.getCurrentWebViewPackage()
        }
        Timber.tag("WebViewService").d("Web view: ${webViewPackage?.packageName} ${webViewPackage?.versionName}")
        // Each boot of an activity makes its own web views; the betslip's pages have a client of
        // their own.
        listOf(WebviewContext.SPORT, WebviewContext.BETSLIP, WebviewContext.CASINO).forEach {
            webViews[it] = createWebView(activity, if (it == WebviewContext.BETSLIP) BetSlipWebClient() else PlatformWebClient())
        }
    }
        // Web views are made on the main thread only.
        .subscribeOn(AndroidSchedulers.mainThread())

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun createWebView(activity: Activity, client: android.webkit.WebViewClient) = SbtWebView(activity).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        baseUrl = configurationService.get(WebViewServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key, GlobalConfig::class).homePageBaseUrl
        webViewClient = client
        // The pages call the app through this interface, as Android.call(...).
        addJavascriptInterface(JavaScriptCallbacks(), "Android")
    }

    override fun getWebView(context: WebviewContext): SbtWebView =
        webViews.getValue(if (context == WebviewContext.ALL) WebviewContext.SPORT else context)

    override fun evaluateJavascript(script: String, context: WebviewContext): Single<String> =
        Observable.defer {
            Observable.fromIterable(if (context == WebviewContext.ALL) webViews.values.toList() else listOf(getWebView(context)))
        }
            .flatMapSingle { webView ->
                Single.create<String> { emitter ->
                    webView.evaluateJavascript(script) { emitter.onSuccess(asText(it)) }
                }
            }
            .lastOrError()
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * A string result comes quoted as JSON; it is handed on unquoted, null as empty text.
     */
    private fun asText(result: String?): String {
        val json = JsonParser.parseString(result ?: "null")
        return when {
            json.isJsonNull -> ""
            json.isJsonPrimitive -> json.asString
            else -> json.toString()
        }
    }
}
