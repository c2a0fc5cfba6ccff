/*
 * A WebViewClient that, after each page load, reads locale, timezone and odds style from the page
 * through WebViewService scripts and pushes them into I18nService. It also installs a native event
 * bridge and posts a CASINO or SPORT content event chosen by URL. Navigation is intercepted: URLs
 * containing the configured home page URL are reloaded in place and set a flag, so the next
 * onPageFinished skips all of that work. Every other URL goes to the Router. Injection happens in
 * init before the home URL is read, so the component must be ready when the client is constructed.
 */
package unnamed

import com.alnonor.core.services.router.Router
import android.content.Context
import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.webView.WebViewServiceKeys
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.messagebroker.event.OnContentChangeEvent
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

class PlatformWebClient : WebViewClient() {

    @Inject
    lateinit var communicationService: CommunicationService

    @Inject
    lateinit var i18nService: I18nService

    @Inject
    lateinit var configurationService: ConfigurationService

    @Inject
    lateinit var messageBroker: MessageBroker

    @Inject
    lateinit var webViewService: WebViewService

    @Inject
    lateinit var router: Router

    /**
     * Called with the URL near the end of each onPageFinished that is not skipped. The script
     * checks have only been started by then, so their results may not have arrived yet.
     */
    var pageLoadFinishedListener: ((String?) -> (Unit))? = null

    /**
     * Set for home-page URLs in shouldOverrideUrlLoading and cleared by the next onPageFinished,
     * which then returns early. One redirected load therefore skips exactly one round of post-load
     * work.
     */
    private var redirect: Boolean = false

    private val disposables = CompositeDisposable()

    private val homePageUrl: String

    init {
        // Must run first, because the next statement reads the lateinit configurationService.
        ComponentHolder.component.inject(this)

        // The cast throws if the stored value is not a GlobalConfig. The resulting string is used
        // as a substring test in shouldOverrideUrlLoading.
        homePageUrl =
            (configurationService[WebViewServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key, ConfigTypeToken().type] as GlobalConfig).homePageBaseUrl
    }

    private fun checkLocale() {
        webViewService
            .evaluateJavascript(WebViewScripts.getLanguagesJson(), WebViewService.WebviewContext.SPORT)
            .map(LanguagesParser)
            .subscribe(
                {
                    // Only the first language marked current is applied; if none is marked
                    // current, the locale stays as it is.
                    it.firstOrNull { it.isCurrent() }?.let { language ->
                        i18nService.setLocale(LocaleMapper().fromLanguageCode(language.code))
                    }
                },
                ErrorLogger
            ).addTo(disposables)
    }

    private fun checkOddsStyle() {
        webViewService
            .evaluateJavascript(WebViewScripts.getCurrentOddStyleVariable(), WebViewService.WebviewContext.SPORT)
            .subscribe(
                {
                    // An empty result leaves the existing odds style untouched; the timezone check
                    // below follows the same rule.
                    if (it.isNotEmpty())
                        i18nService.setOddsStyle(it)
                },
                OddsStyleErrorLogger
            ).addTo(disposables)
    }

    private fun checkTimezone() {
        webViewService
            .evaluateJavascript(WebViewScripts.getCurrentTimeZoneVariable(), WebViewService.WebviewContext.SPORT)
            .subscribe(
                {
                    if (it.isNotEmpty())
                        i18nService.setTimezone(it)
                },
                TimezoneErrorLogger
            ).addTo(disposables)
    }

    /**
     * ignoreElement drops the script's result, so only completion or an error matters; the result
     * is observed on the main thread.
     */
    private fun linkMessageBus() {
        webViewService
            .evaluateJavascript(WebViewScripts.buildNativeEventBridgeScript(WebViewService.WebviewContext.SPORT), WebViewService.WebviewContext.SPORT)
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, ErrorLogger)
            .addTo(disposables)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        // A redirect to the home page was loaded in place; skip the post-load work once
        if (redirect) {
            redirect = false
            return
        }

        Timber.d("onPageFinished: $url")

        checkLocale()
        checkTimezone()
        checkOddsStyle()
        linkMessageBus()
        addPaddingToLiveChat(view.context)

        Timber.d("Page fully loaded")

        pageLoadFinishedListener?.invoke(url)

        (view as? SbtWebView)?.let {
            // redirect is always false here, because a true value returned early above.
            Timber.d("loadingStatus stop redirect $redirect")
            it.onPageLoaded(url)
            it.stopLoadingStatus()
        }

        var isCasino = false

        // return@forEach only moves on to the next path and does not stop the loop, so later paths
        // are still tested; the flag can only turn true. Example: the URL "/casino/slots" with a
        // path entry "/casino" gives CASINO.
        ContentUrls.instance.casinoPaths.forEach {
            if (url.contains(it)) {
                isCasino = true
                return@forEach
            }
        }

        // Any match posts CASINO; no match, including an empty casinoPaths, posts SPORT.
        if (isCasino) {
            messageBroker.post(OnContentChangeEvent(OnContentChangeEvent.ContentType.CASINO))
        } else {
            messageBroker.post(OnContentChangeEvent(OnContentChangeEvent.ContentType.SPORT))
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        Timber.d("onPageStarted: $url")
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // The cast throws if the stored config is not a WebViewConfig. With no credentials
        // configured, the request is cancelled.
        configurationService[WebViewServiceKeys.ConfigurationKeys.WEB_VIEW_CONFIG.key, WebViewConfig::class]
            .let { it as WebViewConfig }
            .httpCredentials?.let {
                handler.proceed(it.username, it.password)
            } ?: handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Timber.d("shouldOverrideUrlLoading: $url")

        // This is a substring test, so a URL that contains the home URL anywhere counts as a
        // redirect. If the view is not an SbtWebView, nothing loads.
        if (url.contains(homePageUrl)) {
            redirect = true

            (view as? SbtWebView)?.loadUrl(url, LoadWebViewType.CURRENT, false)
        } else {
            // The WebView never loads these URLs itself, because the method returns true.
            router.navigateTo(url, ForwardNavigationType.OUTWARD())
        }

        // Returning true cancels the WebView's own load in both branches.
        return true
    }

    /**
     * The request-based overload delegates to the string version, so both entry points behave the
     * same.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = shouldOverrideUrlLoading(view, request.url.toString())

    /**
     * Runs a chat styling script in the SPORT context; its result is ignored and only errors are
     * logged.
     */
    private fun addPaddingToLiveChat(context: Context) {
        webViewService
            .evaluateJavascript(WebViewScripts.buildMobileChatStyleScript(56), WebViewService.WebviewContext.SPORT)
            .subscribe({}, ErrorLogger)
    }

    private object LanguagesParser : Function<String, List<LanguageResponse>> {
        override fun apply(json: String): List<LanguageResponse> {
            // Gson returns null for JSON null input; the fallback turns that into an empty list,
            // so checkLocale then sets nothing.
            return Gson().fromJson<List<LanguageResponse>>(json, LanguageListTypeToken().type) ?: listOf()
        }

        /**
         * The subclass keeps the generic List<LanguageResponse> type at runtime so that Gson can
         * build it.
         */
        private class LanguageListTypeToken : TypeToken<List<LanguageResponse>>()
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.apply {
                // Logs the whole throwable, including its stack trace.
                Timber.e(it)
            }
        }
    }

    private object OddsStyleErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.apply {
                // Logs only the message, with no stack trace; TimezoneErrorLogger does the same.
                Timber.e(it.message)
            }
        }
    }

    private object TimezoneErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.apply {
                Timber.e(it.message)
            }
        }
    }

    /**
     * Supplies the GlobalConfig type for the configuration lookup in init.
     */
    private class ConfigTypeToken : TypeToken<GlobalConfig>()
}
