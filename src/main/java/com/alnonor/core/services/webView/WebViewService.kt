package com.alnonor.core.services.webView

import android.app.Activity
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's shared web views.
 */
interface WebViewService {

    /**
     * Reads which web view the device has; the boot waits for it.
     */
    fun getWebViewInfo(activity: Activity): Completable

    /**
     * The shared web view of [context]; for ALL, the sport one.
     */
    fun getWebView(context: WebviewContext = WebviewContext.SPORT): SbtWebView

    /** Runs [script] in the web view of [context]; the result is the script's value as JSON. */
    fun evaluateJavascript(script: String, context: WebviewContext): Single<String>

    enum class WebviewContext { SPORT, BETSLIP, CASINO, ALL }
}
