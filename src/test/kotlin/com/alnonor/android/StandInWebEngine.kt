package com.alnonor.android

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

/**
 * The web engine of the app's web views, which Robolectric's web view leaves out: a page a web
 * view is asked to load is fetched from the stand-in server and, once served, reported finished
 * to the web view's client on the main looper, as a device reports it. Named in
 * robolectric.properties.
 */
@Implements(WebView::class)
class StandInWebEngine : ShadowWebView() {

    @RealObject
    private lateinit var webView: WebView

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        val served = runCatching {
            (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } } == HttpURLConnection.HTTP_OK
        }.getOrDefault(false)
        if (served) Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(webView, url) }
    }
}
