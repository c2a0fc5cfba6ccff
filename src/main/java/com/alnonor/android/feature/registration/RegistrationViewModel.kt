package com.alnonor.android.feature.registration

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import javax.inject.Inject
import unnamed.RegulationRibbonManager
import unnamed.RegulatoryStripManager

/**
 * The registration page in the shared web view, under the regulatory strip and the regulation
 * ribbon. The page reports a finished registration through the web view's bridge, which logs the
 * new user in.
 */
class RegistrationViewModel @Inject constructor(
    private val router: Router,
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    userService: UserService,
    messageBroker: MessageBroker,
    private val webViewService: WebViewService
) : BaseViewModel() {

    val regulatoryStripState = RegulatoryStripManager(configurationService, userService, router, messageBroker)
    val regulationRibbonState = RegulationRibbonManager(userService, i18nService, configurationService, messageBroker)

    /**
     * A path on the web view's base address.
     */
    val registrationUrl: String = Routes.REGISTER.path

    val webView: SbtWebView
        get() = webViewService.getWebView()

    fun getTranslation(key: RegistrationFeatureKeys.TranslationKeys): String = i18nService.getTranslation(key)

    fun onNavigationActionClicked() {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    fun onRegulationRibbonClick() {
        // A ribbon with no rule path leaves navigation untouched.
        regulationRibbonState.regulationPath.takeIf { !it.isNullOrEmpty() }?.let {
            router.navigateTo(it, ForwardNavigationType.FORWARD())
        }
    }
}
