package com.alnonor.core.services.webView

import android.app.Activity
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's shared web views, one for each context; a screen that shows web content borrows the
 * one of its context.
 */
interface WebViewService {

    /**
     * The contexts with a web view of their own; ALL stands for every one of them at once.
     */
    enum class WebviewContext {
        SPORT, BETSLIP, CASINO, ALL
    }

    /**
     * Reads which web view the device has and makes the shared web views for the activity; the
     * boot waits for it.
     */
    fun getWebViewInfo(activity: Activity): Completable

    /**
     * The shared web view of [context]; for ALL, the sport one.
     */
    fun getWebView(context: WebviewContext = WebviewContext.SPORT): SbtWebView

    /**
     * Runs [script] in the web view of [context] (in each of them for ALL) and emits what the page
     * returns, a JSON string given as its text.
     */
    fun evaluateJavascript(script: String, context: WebviewContext): Single<String>

    fun executeScript(script: String, context: WebviewContext): Single<String> = evaluateJavascript(script, context)
}
