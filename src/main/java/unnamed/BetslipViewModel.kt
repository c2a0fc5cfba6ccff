/*
 * Backs the betslip screen. It reads global and betslip settings from the configuration service on
 * every call rather than caching them. It also resolves translations, hands out the shared betslip
 * web view and sends back navigation to the router.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.betslip.BetslipFeatureKeys
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.webView.WebViewServiceKeys
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import javax.inject.Inject

class BetslipViewModel @Inject constructor(
    private val router: Router,
    private val i18nService: I18nService,
    private val configurationService: ConfigurationService,
    private val webViewService: WebViewService
) : BaseViewModel() {

    /**
     * The enum constant's key string is passed straight to the i18n service.
     */
    fun getTranslation(key: BetslipFeatureKeys.TranslationKeys): String = i18nService.getTranslation(key.key)

    /**
     * The match is a case-insensitive substring check against the configured betslip URL. A null
     * url yields false.
     */
    fun isBetslipUrl(url: String?) =
        url?.contains(
            configurationService.get<BetslipConfig>(
                WebViewServiceKeys.ConfigurationKeys.BETSLIP_CONFIG.key,
                object : TypeToken<BetslipConfig>() {}.type
            ).betslipUrl, true
        ) ?: false

    /**
     * Base URL and betslip path are joined with no separator added. For example, "base/" and
     * "betslip" give "base/betslip", while "base" and "betslip" give "basebetslip".
     */
    fun getBetslipEndpoint() =
        "${configurationService.get<GlobalConfig>(
            WebViewServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key,
            object : TypeToken<GlobalConfig>() {}.type
        ).baseUrl}${configurationService.get<BetslipConfig>(
            WebViewServiceKeys.ConfigurationKeys.BETSLIP_CONFIG.key,
            object : TypeToken<BetslipConfig>() {}.type
        ).betslipUrl
    }"

    /**
     * Asks the web view service for the view tied to the betslip context.
     */
    fun getBetslipWebView(): SbtWebView = webViewService.getWebView(WebViewService.WebviewContext.BETSLIP)

    fun onBackPressed() {
        // Goes back in chronological order through the router.
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }
}
