/*
 * Navigation client for the bet-slip web view. Construction injects its services and then reads
 * two URLs from configuration: the bet-slip URL and the home page base URL. After each page
 * finishes loading, a script is evaluated in the BETSLIP context to link native events, and then
 * the optional listener is told the URL. Link clicks never load on their own. URLs containing the
 * bet-slip URL are loaded in this view, the home URL is dropped, and every other URL is handed to
 * the router as outward navigation.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alnonor.core.services.configuration.ConfigurationService
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import com.alnonor.core.services.impl.webView.WebViewServiceKeys.ConfigurationKeys.BETSLIP_CONFIG
import com.alnonor.core.services.impl.webView.WebViewServiceKeys.ConfigurationKeys.GLOBAL_CONFIG
import com.alnonor.core.services.impl.webView.WebViewServiceKeys.ConfigurationKeys.WEB_VIEW_CONFIG
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.WebViewService.WebviewContext.BETSLIP
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

class BetSlipWebClient : WebViewClient() {

    @Inject
    lateinit var configurationService: ConfigurationService

    @Inject
    lateinit var webViewService: WebViewService

    @Inject
    lateinit var router: Router

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This block has to
     * stay above betslipUrl and homeUrl, or configurationService would still be uninitialized when
     * they read it.
     */
    init {
        ComponentHolder.component.inject(this)
    }

    /**
     * Called with the finished URL, after the bridge script has been subscribed.
     */
    var pageLoadFinishedListener: ((String?) -> Unit)? = null

    /**
     * Collects the subscriptions created for bridge script evaluations.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both URLs are cast from the configuration result at construction, so a config of the wrong
     * type throws here.
     */
    private val betslipUrl = (configurationService
            .get(BETSLIP_CONFIG.key, object : TypeToken<BetslipConfig>() {}.type) as BetslipConfig)
            .betslipUrl

    private val homeUrl = (configurationService
            .get(GLOBAL_CONFIG.key, object : TypeToken<GlobalConfig>() {}.type) as GlobalConfig)
            .homePageBaseUrl

    /**
     * The evaluation result is ignored, because it only matters that the script runs. Completion
     * is observed on the main thread.
     */
    private fun linkMessageBus() {
        webViewService
                .evaluateJavascript(
                        WebViewScripts.buildNativeEventBridgeScript(BETSLIP),
                        BETSLIP
                )
                .toCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .addTo(disposables)
    }

    /**
     * Loading a new page starts a fresh JavaScript context, so the bridge is linked again after
     * every page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Timber.d("onPageFinished: $url")

        linkMessageBus()

        pageLoadFinishedListener?.invoke(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.d("onPageStarted: $url")
    }

    /**
     * Credentials are read again on every auth request. If none are configured, the method returns
     * without calling the handler.
     */
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        val httpCredentials = (configurationService
                .get(WEB_VIEW_CONFIG.key, WebViewConfig::class) as WebViewConfig)
                .httpCredentials ?: return

        handler.proceed(httpCredentials.username, httpCredentials.password)
    }

    /**
     * Returns true on every path, so the WebView itself never follows a link. A null or empty URL
     * is simply dropped.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        Timber.d("shouldOverrideUrlLoading: $url")

        if (url.isNullOrEmpty()) {
            return true
        }

        // no characters are given, so nothing is trimmed
        val isHomeUrl = url.trim(*charArrayOf()) == homeUrl.trim(*charArrayOf())

        // The bet-slip check comes first. A URL that contains the bet-slip URL and also equals the
        // home URL is therefore loaded in the view.
        when {
            url.contains(betslipUrl) -> {
                view.loadUrl(url)
            }
            !isHomeUrl -> {
                router.navigateTo(url, ForwardNavigationType.OUTWARD())
            }
        }

        return true
    }

    /**
     * The request-based overload forwards the URL string, so both overloads apply the same rules.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return shouldOverrideUrlLoading(view, url)
    }
}
