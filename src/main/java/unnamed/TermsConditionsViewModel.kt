/*
 * Backs a terms-and-conditions screen. It exposes the configured terms URL, a web view from the
 * web-view service, and translations. It also turns accept and back actions into authentication
 * and navigation calls. Accepting sends a TermsAndConditions authentication and closes the screen
 * only after that succeeds, while going back navigates upward without authenticating.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import javax.inject.Inject

class TermsConditionsViewModel @Inject constructor(private val i18nService: I18nService,
                                                  private val authenticationService: AuthenticationService,
                                                  private val router: Router,
                                                  private val webViewService: WebViewService,
                                                  configurationService: ConfigurationService): BaseViewModel() {

    /**
     * Resolved once, when the view model is built, from the LOGIN_CONFIG entry; the TypeToken
     * supplies the LogInConfig type for deserialization.
     */
    val tcPath = configurationService
            .get<LogInConfig>(LoginFeatureKeys.ConfigurationKeys.LOGIN_CONFIG.key, object : TypeToken<LogInConfig>() {}.type)
            .termsAndConditionsUrl

    /**
     * Asks the service on every call; nothing is cached here.
     */
    fun getSportWebView(): SbtWebView = webViewService.getWebView()

    /**
     * A failed authentication reaches only the empty error callback, so the screen stays open.
     */
    fun onAcceptTC() {
        // The screen closes only inside the block passed to doOnSuccess, not straight after the
        // request.
        authenticationService.authenticate(AuthType.TermsAndConditions())
                .doOnSuccess {
                    router.navigateBack(ReverseNavigationType.CLOSE())
                }
                .subscribe({ }, { })
    }

    fun onBackPressed() {
        // Uses UPWARD rather than the CLOSE used after acceptance.
        router.navigateBack(ReverseNavigationType.UPWARD())
    }

    /**
     * Passes the feature's key straight to the i18n service.
     */
    fun getTranslation(key: LoginFeatureKeys.TranslationKeys) = i18nService.getTranslation(key)

}
